/*
 * Loads one item of a shop through an ActionRequestTask and shows its products in a list whose
 * rows are ProductListViewHolder instances. The activity holds the state every row reads: the
 * loaded item, the product list, the selected (expanded) product and the shared tick map. Row
 * listeners such as TopClickListener reach these fields through their holder and call
 * refreshProductList after a change. A reload refills the list in place and keeps the expanded row
 * by product id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's products of one item. Tapping a row expands it (selects its product) and shows the
 * product's actions: edit, take off or put on the shelf, pin to the top, apply to a clip. The
 * header's edit button shows the item in OrderProductEditDialog. Rows can be ticked; the header
 * counts the ticks.
 */
public class ShopProductListActivity extends ZhiyueSlideActivity {
	/**
	 * Intent extra keys. start puts only SHOP_ID and ITEM_ID; the other keys are read in
	 * onSlideCreate and stay null unless a caller puts them.
	 */
	public static final String SHOP_ID = "shop_id";
	public static final String ITEM_ID = "item_id";
	public static final String SELLER_ID = "seller_id";
	public static final String BUYER_ID = "buyer_id";
	public static final String CATEGORY_ID = "category_id";
	public static final String BRAND_ID = "brand_id";
	public static final String SOURCE_TYPE = "source_type";

	String shopId;
	String itemId;
	String sellerId;
	String buyerId;
	String categoryId;
	String brandId;
	String sourceType;
	OrderItemMeta item;
	List<OrderProductMeta> productList = new ArrayList<OrderProductMeta>();
	/**
	 * Rows compare against this field by reference, so it must be one of the objects in
	 * productList, or null when no row is expanded.
	 */
	OrderProductMeta selectedProduct;
	/** The ticks of the rows by position, shared by every row. */
	final Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	BaseListAdapter<OrderProductMeta> adapter;

	public static void start(Activity activity, String shopId, String itemId, int requestCode) {
		activity.startActivityForResult(new Intent(activity, ShopProductListActivity.class).putExtra(SHOP_ID, shopId)
				.putExtra(ITEM_ID, itemId), requestCode);
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shop_product_list);
		initHeader();
		Intent intent = getIntent();
		shopId = intent.getStringExtra(SHOP_ID);
		itemId = intent.getStringExtra(ITEM_ID);
		sellerId = intent.getStringExtra(SELLER_ID);
		buyerId = intent.getStringExtra(BUYER_ID);
		categoryId = intent.getStringExtra(CATEGORY_ID);
		brandId = intent.getStringExtra(BRAND_ID);
		sourceType = intent.getStringExtra(SOURCE_TYPE);
		// The binder hands each row the activity's productList, so the tick count covers all
		// products. bind reads the row's holder from the view's tag, where the
		// ProductListViewHolder from createViewHolder is expected.
		adapter = new BaseListAdapter<OrderProductMeta>(this, R.layout.item_shop_product, null, null,
				(ListView) findViewById(R.id.product_list), new ItemBinder<OrderProductMeta>() {
					@Override
					public void bindItem(View view, OrderProductMeta item, BaseListAdapter.ListItemContext context) {
						((ProductListViewHolder) view.getTag()).bind(context.getPosition(), item, productList);
					}
				}) {
			@Override
			public BaseViewHolder createViewHolder(View view) {
				return new ProductListViewHolder(ShopProductListActivity.this, view);
			}
		};
		// refreshProductList clears and refills this same list object and never replaces it, so
		// the list given here stays the one the rows bind from.
		adapter.setData(productList);
		findViewById(R.id.text_item_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// item is null until the first load succeeds, so a tap before then, or after a
				// failed first load, does nothing.
				if (item != null) {
					new OrderProductEditDialog(ShopProductListActivity.this, item).show();
				}
			}
		});
		refreshProductList();
	}

	/** Loads the item and its products anew; the expanded product stays expanded. */
	void refreshProductList() {
		final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
		new ActionRequestTask<OrderItemMeta>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = model.loadShopItem(shopId, itemId);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// The spinner hides on both outcomes; on failure the item and list shown before
				// stay as they were.
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null) {
					showErrorToast(getString(R.string.load_data_failed));
					return;
				}
				item = (OrderItemMeta) result;
				((TextView) findViewById(R.id.header_title)).setText(item.getTitle());
				// The expanded product's id is saved before the list is cleared, and the reloaded
				// product with that id becomes selectedProduct. bind compares by reference, so
				// keeping the old object would collapse every row. When nothing was selected,
				// selectedId is null, equals never matches, and no row is selected.
				String selectedId = selectedProduct != null ? selectedProduct.getId() : null;
				selectedProduct = null;
				productList.clear();
				for (OrderProductMeta product : item.getProducts()) {
					productList.add(product);
					if (product.getId().equals(selectedId)) {
						selectedProduct = product;
					}
				}
				// The rows rebind from the refilled list, and the matching product's row shows its
				// options again.
				adapter.notifyDataSetChanged();
			}
		});
	}

	void showToast(int resId) {
		ToastUtil.showToast(this, resId);
	}

	void showErrorToast(String text) {
		ToastUtil.showToast(this, text);
	}

	/** One product row. */
	static class ProductListViewHolder extends BaseListAdapter.BaseViewHolder {
		final ShopProductListActivity activity;
		final View view;
		final ImageView arrowView;
		/**
		 * This is the activity's own map, assigned by reference, so ticks set and clears made
		 * through any row reach every row.
		 */
		Map<Integer, Boolean> checkedStates;
		/**
		 * This is the key into checkedStates, updated on every bind.
		 */
		int position;

		ProductListViewHolder(ShopProductListActivity activity, View view) {
			this.activity = activity;
			this.view = view;
			this.arrowView = (ImageView) view.findViewById(R.id.product_arrow);
			this.checkedStates = activity.checkedStates;
		}

		void bind(int position, OrderProductMeta product, List<OrderProductMeta> productList) {
			this.position = position;
			// A position bound for the first time gets an explicit false, so every bound row has
			// an entry.
			if (!checkedStates.containsKey(position)) {
				checkedStates.put(position, false);
			}
			refreshCheckedState(checkedStates, productList);
			view.findViewById(R.id.product_check).setOnClickListener(
					new ProductSelectClickListener(this, position, productList));
			((TextView) view.findViewById(R.id.product_name)).setText(product.getName());
			((TextView) view.findViewById(R.id.product_state)).setText(product.getPrice()
					+ (product.isProductPin() ? "  " + activity.getString(R.string.product_pinned) : "")
					+ (product.isOffline() ? "  " + activity.getString(R.string.product_offline) : ""));
			// The row's progress bar is made visible before each image load starts.
			view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			new BitmapLoadTask(product.getImages(), (ImageView) view.findViewById(R.id.product_image),
					new ProductImageLoadCallback(this)).execute();

			// The arrow turns up as the row expands and back down as it collapses; the collapse
			// plays when the row is the selected one.
			boolean selected = activity.selectedProduct == product;
			arrowView.setImageResource(selected ? R.drawable.product_item_option_up : R.drawable.product_item_option_down);
			Animation collapse = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			Animation expand = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// Both turns pivot on the arrow's centre (half its own width and height) and last 200
			// ms. Each turn gets its own ExpandAnimationListener for this product.
			collapse.setDuration(200);
			expand.setDuration(200);
			collapse.setAnimationListener(new ExpandAnimationListener(this, product));
			expand.setAnimationListener(new ExpandAnimationListener(this, product));
			view.findViewById(R.id.product_row).setOnClickListener(new ExpandClickListener(this, product, collapse, expand));

			View options = view.findViewById(R.id.product_options);
			// Only the selected row shows its options. The other rows return here without binding
			// the option buttons, which can't be tapped while hidden.
			options.setVisibility(selected ? View.VISIBLE : View.GONE);
			if (!selected) {
				return;
			}
			view.findViewById(R.id.text_product_edit).setOnClickListener(new ProductEditClickListener(this, product));
			TextView putaway = (TextView) view.findViewById(R.id.text_product_putaway);
			// An offline product offers putting it back on the shelf (OnlineClickListener); an
			// online one offers taking it off (OfflineClickListener).
			putaway.setText(product.isOffline() ? R.string.btn_product_putaway : R.string.btn_product_undercarriage);
			putaway.setOnClickListener(product.isOffline() ? new OnlineClickListener(this) : new OfflineClickListener(this));
			// There is no request to unpin: a pinned product only says so.
			TextView top = (TextView) view.findViewById(R.id.text_product_top);
			top.setText(product.isProductPin() ? R.string.btn_untop_product : R.string.btn_top_product);
			// A pinned product's button is disabled and gets no listener, so tapping it sends
			// nothing.
			top.setEnabled(!product.isProductPin());
			top.setOnClickListener(product.isProductPin() ? null : new TopClickListener(this));
			view.findViewById(R.id.text_product_apply_clip).setOnClickListener(new ApplyClipClickListener(this));
		}

		/** Shows this row's tick and, in the header, how many of the products are ticked. */
		void refreshCheckedState(Map<Integer, Boolean> checkedStates, List productList) {
			// A missing entry shows as unticked.
			Boolean checked = checkedStates.get(position);
			((CheckBox) view.findViewById(R.id.product_check)).setChecked(checked != null && checked);
			// The count covers only positions 0 to productList.size() - 1, so entries past the
			// list's end are ignored. For example, with five products and ticks at 0 and 3, the
			// header string is formatted with 2 and 5.
			int count = 0;
			for (int i = 0; i < productList.size(); i++) {
				if (Boolean.TRUE.equals(checkedStates.get(i))) {
					count++;
				}
			}
			((TextView) activity.findViewById(R.id.text_checked_count)).setText(
					activity.getString(R.string.product_checked_count, count, productList.size()));
		}
	}
}
