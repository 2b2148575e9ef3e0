/*
 * Exercises the shop's product list for one item: expanding a row to show its actions, ticking
 * rows, and running the put-away, pin, edit and clip actions against the test server. open builds
 * the activity for shop s2, item i1 and seller u1 and waits until the list has laid out its three
 * rows. row finds a laid-out row by its product name, tapRow expands that row and lets its
 * animation run, and act combines the two with a tap on one action. Results are checked on the
 * rows, on the activity's fields and on the product records in server.db.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopProductListActivityTest extends AppTestBase {
	ShopProductListActivity activity;
	ListView list;

	void open() throws Exception {
		activity = Robolectric.buildActivity(ShopProductListActivity.class, new Intent()
				.putExtra(ShopProductListActivity.SHOP_ID, "s2").putExtra(ShopProductListActivity.ITEM_ID, "i1")
				.putExtra(ShopProductListActivity.SELLER_ID, "u1")).setup().get();
		list = (ListView) activity.findViewById(R.id.product_list);
		// Waits for laid-out children rather than for the adapter, because row only searches the
		// views currently in the list.
		waitFor(() -> list.getChildCount() == 3);
	}

	/** The shown row of the product. */
	View row(String name) {
		// Searches the child views on screen, so a row is found only while the list has laid it
		// out; otherwise it returns null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.product_name)).getText().toString().equals(name)) {
				return row;
			}
		}
		return null;
	}

	/** Taps the row and lets its arrow turn. */
	void tapRow(String name) {
		row(name).findViewById(R.id.product_row).performClick();
		// Advances the main looper by 500 ms so the row's animation has run and its option views
		// are settled before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	JsonObject product(String id) {
		// Product records sit in the same orders table of server.db, under products.
		for (JsonElement e : server.db.getAsJsonObject("orders").getAsJsonArray("products")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void expandAndCollapseProduct() throws Exception {
		open();
		tapRow("Watermelon");
		// Tapping a row selects its product, and only the selected row shows product_options.
		assertEquals("p1", activity.selectedProduct.getId());
		assertEquals(View.VISIBLE, row("Watermelon").findViewById(R.id.product_options).getVisibility());
		assertEquals(View.GONE, row("Lychee").findViewById(R.id.product_options).getVisibility());
		tapRow("Mango box");
		assertEquals("p2", activity.selectedProduct.getId());
		assertEquals(View.GONE, row("Watermelon").findViewById(R.id.product_options).getVisibility());
		// Tapping the selected row a second time clears selectedProduct and collapses the row.
		tapRow("Mango box");
		assertNull(activity.selectedProduct);
		assertEquals(View.GONE, row("Mango box").findViewById(R.id.product_options).getVisibility());
	}

	@Test
	public void tickProducts() throws Exception {
		open();
		row("Watermelon").findViewById(R.id.product_check).performClick();
		row("Lychee").findViewById(R.id.product_check).performClick();
		TextView count = (TextView) activity.findViewById(R.id.text_checked_count);
		// The count reads ticked rows over all rows, here 2 of 3; unticking Lychee drops it back
		// to 1 of 3.
		assertEquals("已选 2/3", count.getText().toString());
		row("Lychee").findViewById(R.id.product_check).performClick();
		assertEquals("已选 1/3", count.getText().toString());
	}

	/** Expands the product's row and taps one of its actions. */
	void act(String name, int action) {
		tapRow(name);
		row(name).findViewById(action).performClick();
	}

	String label(String name, int action) {
		return ((TextView) row(name).findViewById(action)).getText().toString();
	}

	@Test
	public void takeProductOffline() throws Exception {
		open();
		assertEquals("下架", label("Watermelon", R.id.text_product_putaway));
		act("Watermelon", R.id.text_product_putaway);
		// While the request is out, the item edit button is disabled; it is enabled again once the
		// answer arrives.
		assertFalse(activity.findViewById(R.id.text_item_edit).isEnabled());
		// The label flips to the opposite action once the server has stored offline as true.
		waitFor(() -> label("Watermelon", R.id.text_product_putaway).equals("上架"));
		assertTrue(product("p1").get("offline").getAsBoolean());
		assertEquals("已下架", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.text_item_edit).isEnabled());
	}

	@Test
	public void putProductOnline() throws Exception {
		open();
		act("Mango box", R.id.text_product_putaway);
		waitFor(() -> label("Mango box", R.id.text_product_putaway).equals("下架"));
		assertFalse(product("p2").get("offline").getAsBoolean());
		assertEquals("已上架", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pinProductToTop() throws Exception {
		open();
		assertTrue(row("Mango box").findViewById(R.id.text_product_top).isEnabled());
		act("Mango box", R.id.text_product_top);
		// The toast shows before the list is reordered, so the new order is waited for separately.
		waitFor(() -> "已置顶".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(product("p2").get("productPin").getAsBoolean());
		// pinned products come first; a pinned product offers no pin
		waitFor(() -> activity.productList.get(2).getId().equals("p1"));
		assertEquals("取消置顶", label("Mango box", R.id.text_product_top));
		assertFalse(row("Mango box").findViewById(R.id.text_product_top).isEnabled());
	}

	@Test
	public void editProduct() throws Exception {
		open();
		act("Mango box", R.id.text_product_edit);
		// Editing starts OrderProductDetailEditActivity with request code 2 and the product's
		// fields as string extras. group is true and item is false here, unlike the item edit in
		// editItemFromDialog.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(OrderProductDetailEditActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		assertEquals("p2", started.intent.getStringExtra("product_id"));
		assertEquals("u1", started.intent.getStringExtra("seller_id"));
		assertEquals("5", started.intent.getStringExtra("stock"));
		assertEquals("09:00", started.intent.getStringExtra("group_start_time"));
		assertTrue(started.intent.getBooleanExtra("group", false));
		assertFalse(started.intent.getBooleanExtra("item", true));
	}

	@Test
	public void applyProductToClip() throws Exception {
		open();
		act("Mango box", R.id.text_product_apply_clip);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShopProductApplyClipActivity.class.getName(), started.intent.getComponent().getClassName());
		// Clip requests use request code 3 and pass the shop id along with the product id.
		assertEquals(3, started.requestCode);
		assertEquals("p2", started.intent.getStringExtra("product_id"));
		assertEquals("s2", started.intent.getStringExtra("shop_id"));
		assertTrue(started.intent.getBooleanExtra("group", false));
	}

	@Test
	public void rowImageHidesProgressWhenLoaded() throws Exception {
		open();
		View row = row("Watermelon");
		// The row's progress bar hides once its image has been loaded into product_image.
		waitFor(() -> row.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
		assertNotNull(((ImageView) row.findViewById(R.id.product_image)).getDrawable());
	}

	@Test
	public void productNotEditableIsLeftAlone() throws Exception {
		open();
		act("Lychee", R.id.text_product_putaway);
		// Both actions on p3 are refused on the spot with a toast. As a result nothing is started,
		// the item edit button is never disabled, and p3 stays online.
		assertEquals("该商品不可修改", ShadowToast.getTextOfLatestToast());
		row("Lychee").findViewById(R.id.text_product_edit).performClick();
		assertEquals("该商品不能编辑", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(activity.findViewById(R.id.text_item_edit).isEnabled());
		assertFalse(product("p3").get("offline").getAsBoolean());
	}

	@Test
	public void ticksClearedAfterAction() throws Exception {
		open();
		row("Lychee").findViewById(R.id.product_check).performClick();
		row("Watermelon").findViewById(R.id.product_check).performClick();
		act("Watermelon", R.id.text_product_putaway);
		waitFor(() -> label("Watermelon", R.id.text_product_putaway).equals("上架"));
		TextView count = (TextView) activity.findViewById(R.id.text_checked_count);
		// A finished action clears every tick, including Lychee's, which the action did not touch,
		// and ticking then counts again from zero.
		assertEquals("已选 0/3", count.getText().toString());
		assertFalse(((CheckBox) row("Lychee").findViewById(R.id.product_check)).isChecked());
		row("Watermelon").findViewById(R.id.product_check).performClick();
		assertEquals("已选 1/3", count.getText().toString());
	}

	@Test
	public void refusedActionShowsError() throws Exception {
		open();
		tapRow("Watermelon");
		// the product was moved to another item meanwhile
		product("p1").addProperty("itemId", "i2");
		row("Watermelon").findViewById(R.id.text_product_top).performClick();
		waitFor(() -> "操作失败没有这个商品".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.findViewById(R.id.text_item_edit).isEnabled());
		// The failed pin leaves the label unchanged and enables the item edit button again.
		assertEquals("置顶", label("Watermelon", R.id.text_product_top));
	}

	@Test
	public void refusedItemShowsError() throws Exception {
		// s1 is not the user's shop
		activity = Robolectric.buildActivity(ShopProductListActivity.class, new Intent()
				.putExtra(ShopProductListActivity.SHOP_ID, "s1").putExtra(ShopProductListActivity.ITEM_ID, "i1")).setup().get();
		// The failed item load shows a toast and leaves item null.
		waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.item);
	}

	@Test
	public void editItemFromDialog() throws Exception {
		open();
		activity.findViewById(R.id.text_item_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The item dialog shows the item's text above its edit and cancel buttons.
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_item_text)).getText().toString()
				.contains("Picked this morning"));
		dialog.findViewById(R.id.dialog_item_edit).performClick();
		assertFalse(dialog.isShowing());
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// Item edit uses request code 1 and carries no product_id. It passes the item's title, a
		// count of 3 and an image URL built from the test server's address.
		assertNull(started.intent.getStringExtra("product_id"));
		assertEquals("i1", started.intent.getStringExtra("item_id"));
		assertEquals("Summer fruit", started.intent.getStringExtra("title"));
		assertEquals(3, started.intent.getIntExtra("count", 0));
		assertTrue(started.intent.getBooleanExtra("item", false));
		assertEquals(server.url() + "/img/i1.png", started.intent.getStringExtra("images"));
		activity.findViewById(R.id.text_item_edit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_cancel).performClick();
		// Cancel only closes the dialog; no activity is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
