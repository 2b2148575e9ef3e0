/*
 * Carries all of a shop item's or product's fields as intent extras. HandedDataActivity lists them
 * sorted, in this class's own layout. The layout must therefore hold handed_data_text as well as
 * both time fields. After the listing, the two group buying times get tap handlers that open
 * TimePickerDialogHelper and write the picked time into the field.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Edits a shop's item (item true) or one of its products: shows what it was opened with; the group
 * buying start and close times are picked with TimePickerDialogHelper.
 */
public class OrderProductDetailEditActivity extends HandedDataActivity {
	/**
	 * Shared by the second start and timeField, so the extra written is the one read back.
	 */
	public static final String GROUP_START_TIME = "group_start_time";
	public static final String GROUP_CLOSE_TIME = "group_close_time";

	/** The item's own details. */
	public static void start(Activity activity, String productId, String itemId, String title, String desc,
			String price, String images, int count, String tag, boolean item, int requestCode) {
		// Sends no group times, so the time fields come up empty for an item opened this way.
		activity.startActivityForResult(new Intent(activity, OrderProductDetailEditActivity.class)
				.putExtra("product_id", productId).putExtra("item_id", itemId).putExtra("title", title)
				.putExtra("desc", desc).putExtra("price", price).putExtra("images", images).putExtra("count", count)
				.putExtra("tag", tag).putExtra("item", item), requestCode);
	}

	/** A product of the item; group is true for a group buying product, plain for a plain one. */
	public static void start(Activity activity, String productId, String itemId, String sellerId, String buyerId,
			String categoryId, String brandId, String shopId, String sourceType, String images, String name,
			String desc, String price, String regularPrice, String stock, boolean pin, boolean group, boolean plain,
			String groupPrice, String groupMinAmount, String groupMaxAmount, String groupLimit, String groupStartTime,
			String groupCloseTime, String groupNotice, String deliveryTime, String deliveryArea, String groupStatus,
			boolean editable, boolean item, int requestCode) {
		// Every argument becomes its own extra under a snake_case name, and all of them show in
		// the sorted listing. Changing a key renames its line on screen.
		activity.startActivityForResult(new Intent(activity, OrderProductDetailEditActivity.class)
				.putExtra("product_id", productId).putExtra("item_id", itemId).putExtra("seller_id", sellerId)
				.putExtra("buyer_id", buyerId).putExtra("category_id", categoryId).putExtra("brand_id", brandId)
				.putExtra("shop_id", shopId).putExtra("source_type", sourceType).putExtra("images", images)
				.putExtra("name", name).putExtra("desc", desc).putExtra("price", price)
				.putExtra("regular_price", regularPrice).putExtra("stock", stock).putExtra("pin", pin)
				.putExtra("group", group).putExtra("plain", plain).putExtra("group_price", groupPrice)
				.putExtra("group_min_amount", groupMinAmount).putExtra("group_max_amount", groupMaxAmount)
				.putExtra("group_limit", groupLimit).putExtra(GROUP_START_TIME, groupStartTime)
				.putExtra(GROUP_CLOSE_TIME, groupCloseTime).putExtra("group_notice", groupNotice)
				.putExtra("delivery_time", deliveryTime).putExtra("delivery_area", deliveryArea)
				.putExtra("group_status", groupStatus).putExtra("editable", editable).putExtra("item", item),
				requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so the layout exists before the time fields are looked up.
		super.onCreate(savedInstanceState);
		timeField(R.id.product_group_start_time, GROUP_START_TIME);
		timeField(R.id.product_group_close_time, GROUP_CLOSE_TIME);
	}

	@Override
	int getLayoutRes() {
		// Replaces the parent's layout; it must hold handed_data_text and both time fields, or the
		// lookups fail.
		return R.layout.activity_order_product_detail_edit;
	}

	/** Shows the handed time; a tap picks another. */
	void timeField(int id, String extra) {
		// Final so the click and pick callbacks can reach the same field.
		final TextView field = (TextView) findViewById(id);
		// Null when the extra is missing, which leaves the field empty.
		field.setText(getIntent().getStringExtra(extra));
		field.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialogHelper.show(OrderProductDetailEditActivity.this,
						new TimePickerDialogHelper.TimePickCallback() {
							@Override
							public void onTimePicked(String time) {
								// Only the text on screen changes; the intent's extra keeps the
								// time it was opened with.
								field.setText(time);
							}
						});
			}
		});
	}
}
