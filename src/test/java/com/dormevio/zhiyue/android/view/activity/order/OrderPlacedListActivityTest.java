/*
 * Drives the placed-order list screen against the test server by tapping row buttons, then checks
 * three places: the row text the adapter binds, the order record in server.db, and the toast or
 * result the activity leaves behind. Every test first calls open, which builds the activity with
 * an optional shop id and waits until the adapter holds rows. The helpers row, order and
 * statusText then look up an order by id and read its state back. With no shop id the list shows
 * the customer's own orders; with s2 it shows that shop's orders with their shop-side buttons.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPlacedListActivityTest extends AppTestBase {
	/**
	 * Set by open and read by every helper, so the helpers only work after open has run.
	 */
	OrderPlacedListActivity activity;

	void open(String shopId) throws Exception {
		activity = Robolectric.buildActivity(OrderPlacedListActivity.class,
				new Intent().putExtra(OrderPlacedListActivity.SHOP_ID, shopId)).setup().get();
		// setup only starts the load and the rows arrive later, so without this wait row would
		// find nothing. A list that stays empty would never pass this wait, which is why
		// listShowsOnlyOwnOrders waits on the header progress instead.
		waitFor(() -> activity.adapter.getCount() > 0);
	}

	/** The row of the order, as the list binds it. */
	View row(String orderId) {
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			if (activity.adapter.getItem(i).getOrderId().equals(orderId)) {
				// Asks the adapter to bind a fresh view, with no convertView, for the matching
				// position, so the text read comes from the adapter's current data rather than
				// from what is laid out on screen.
				return activity.adapter.getView(i, null, (ListView) activity.findViewById(R.id.order_list));
			}
		}
		// Returns null when the list holds no such order; listShowsOnlyOwnOrders uses this to show
		// that o5 is absent.
		return null;
	}

	JsonObject order(String orderId) {
		// Reads the server's stored record, not the app's copy, so a test can assert what the
		// server saved and can also change a status without the app knowing.
		for (JsonElement e : server.db.getAsJsonObject("orders").getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	String statusText(String orderId) {
		return ((TextView) row(orderId).findViewById(R.id.order_status)).getText().toString();
	}

	/** Taps the button of the order's row, then OK in the confirm dialog, and waits for the list to show the status. */
	void confirmAction(String orderId, int button, String shownStatus) throws Exception {
		row(orderId).findViewById(button).performClick();
		// The latest alert dialog is the confirm prompt that the tapped button opened. The status
		// text only changes after the server answers, hence the wait.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> statusText(orderId).equals(shownStatus));
	}

	@Test
	public void cancelOrder() throws Exception {
		open(null);
		// o2's row has no cancel button while o1's does, so whether cancel is offered depends on
		// the order's state.
		assertEquals(View.GONE, row("o2").findViewById(R.id.order_cancel).getVisibility());
		row("o1").findViewById(R.id.order_cancel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消这个订单吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> statusText("o1").equals("已取消"));
		// After the cancel the server has stored status 6 for o1, and the row text has switched
		// along with it.
		assertEquals(6, order("o1").get("status").getAsInt());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The adapter's dealingDialog must be dismissed once the request has ended.
		assertFalse(activity.adapter.dealingDialog.isShowing());
		assertEquals(View.GONE, row("o1").findViewById(R.id.order_cancel).getVisibility());
		activity.finish();
		// finish sets the result: MODIFIED_COUNT carries how many orders changed during this
		// visit, which here is the one cancel.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra(OrderPlacedListActivity.MODIFIED_COUNT, 0));
	}

	@Test
	public void confirmReceipt() throws Exception {
		open(null);
		View button = row("o2").findViewById(R.id.order_confirm);
		button.performClick();
		// Confirming receipt asks no question: the button is disabled as soon as it is tapped and
		// enabled again once the server has answered.
		assertFalse(button.isEnabled());
		waitFor(() -> statusText("o2").equals("已收货"));
		assertTrue(button.isEnabled());
		assertEquals(3, order("o2").get("status").getAsInt());
		assertEquals(1, activity.modifiedCount);
	}

	@Test
	public void reviewOrderProducts() throws Exception {
		open(null);
		// one product not reviewed yet: its review screen opens with no review
		row("o8").findViewById(R.id.order_comment).performClick();
		// The review screen starts after an asynchronous step, so the test waits until a started
		// activity is queued before taking it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ProductCommentCustomerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("o8", intent.getStringExtra("order_id"));
		assertTrue(intent.getStringExtra("product").contains("Pears"));
		// With no review yet, the review extra is absent, and the review screen opens empty.
		assertNull(intent.getStringExtra("review"));
		// reviewed: the same screen with the customer's review
		TextView reviewed = (TextView) row("o3").findViewById(R.id.order_comment);
		assertEquals("我的评价", reviewed.getText().toString());
		reviewed.performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("review")
				.contains("Sweet and fresh"));
		// several products: the list of them
		row("o4").findViewById(R.id.order_comment).performClick();
		// For an order with several products, the product list screen starts at once, with no
		// wait, under request code 4.
		IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(OrderProductCommentListActivity.class.getName(), list.intent.getComponent().getClassName());
		assertEquals(4, list.requestCode);
	}

	@Test
	public void shopAcceptsOrder() throws Exception {
		open("s2");
		assertEquals("Zhao Lei", ((TextView) row("o5").findViewById(R.id.order_title)).getText().toString());
		row("o5").findViewById(R.id.order_shop_confirm).performClick();
		waitFor(() -> statusText("o5").equals("已接单"));
		assertEquals(2, order("o5").get("status").getAsInt());
		assertEquals("已接单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopRefunds() throws Exception {
		open("s2");
		confirmAction("o6", R.id.order_refund, "已退款");
		assertEquals(5, order("o6").get("status").getAsInt());
		assertEquals("已退款给顾客", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopDeniesRefund() throws Exception {
		open("s2");
		confirmAction("o6", R.id.order_deny_refund, "已拒绝退款");
		assertEquals(7, order("o6").get("status").getAsInt());
		assertEquals("已拒绝退款", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopSeesComments() throws Exception {
		open("s2");
		row("o7").findViewById(R.id.order_shop_comment).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ProductCommentShopActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("o7", started.intent.getStringExtra("order_id"));
		assertEquals(6, started.requestCode);
	}

	@Test
	public void listShowsOnlyOwnOrders() throws Exception {
		open(null);
		assertEquals(5, activity.adapter.getCount());
		assertNull(row("o5"));
		// u1 owns no shop s1: its orders are not shown
		activity = Robolectric.buildActivity(OrderPlacedListActivity.class,
				new Intent().putExtra(OrderPlacedListActivity.SHOP_ID, "s1")).setup().get();
		// An empty list never passes open's wait, so this waits for the header progress to hide,
		// which marks the end of the load.
		waitFor(() -> activity.findViewById(R.id.header_progress).getVisibility() == View.GONE);
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void failedActionShowsNoticeAndCountsNothing() throws Exception {
		open(null);
		View cancel = row("o1").findViewById(R.id.order_cancel);
		View confirm = row("o2").findViewById(R.id.order_confirm);
		// the shop accepted o1 and o2 was appealed meanwhile
		order("o1").addProperty("status", 2);
		order("o2").addProperty("status", 4);
		cancel.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "操作失败订单状态已变化".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.adapter.dealingDialog.isShowing());
		// Clears the recorded toast so that the next wait cannot be satisfied by the toast from
		// the first failure.
		ShadowToast.reset();
		confirm.performClick();
		waitFor(() -> "操作失败订单状态已变化".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(confirm.isEnabled());
		// Failed actions leave modifiedCount at zero and o1's stored status at the 2 set above.
		assertEquals(0, activity.modifiedCount);
		assertEquals(2, order("o1").get("status").getAsInt());
	}

	@Test
	public void appealFromListReloadsWhenSent() throws Exception {
		open(null);
		row("o2").findViewById(R.id.order_appeal).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("o2", started.intent.getStringExtra(OrderCustomerAppealActivity.ORDER_ID));
		order("o2").addProperty("status", 4);
		// Hands back RESULT_OK for the appeal request. The list reloads from the server, which now
		// holds status 4, so the row shows the new status and the count rises by one.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		waitFor(() -> statusText("o2").equals("申诉中"));
		assertEquals(1, activity.modifiedCount);
	}
}
