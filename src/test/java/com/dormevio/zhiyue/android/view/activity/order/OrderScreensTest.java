/*
 * Checks three order screens: the customer appeal form, the notice that an order was deleted, and
 * the time picker on the product edit screen. The appeal tests build OrderCustomerAppealActivity
 * with an order id and wait for the form to appear once the order has loaded. They then compare
 * what the app shows with the order record in server.db, which the order helper finds and which a
 * test may edit to change the order on the server. The other two screens need no server and are
 * checked straight after setup.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The appeal, the deleted-order notice and the time picker of the product edit screen. */
public class OrderScreensTest extends AppTestBase {

	OrderCustomerAppealActivity openAppeal(String orderId) {
		// Only builds and starts the screen; the order loads afterwards, so callers wait for
		// appeal_form to become visible before they type.
		return Robolectric.buildActivity(OrderCustomerAppealActivity.class,
				new Intent().putExtra(OrderCustomerAppealActivity.ORDER_ID, orderId)).setup().get();
	}

	/**
	 * Returns the live record from server.db, so calling addProperty on it changes what the server
	 * holds.
	 */
	JsonObject order(String orderId) {
		for (JsonElement e : server.db.getAsJsonObject("orders").getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void appealAgainstOrder() throws Exception {
		OrderCustomerAppealActivity activity = openAppeal("o2");
		waitFor(() -> activity.findViewById(R.id.appeal_form).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) activity.findViewById(R.id.appeal_order)).getText().toString().contains("Pears"));
		((EditText) activity.findViewById(R.id.appeal_text)).setText("  Half of them were bruised ");
		// The typed text has spaces around it, and the stored appeal checked below has them
		// trimmed.
		activity.findViewById(R.id.appeal_submit).performClick();
		// A sent appeal closes the screen with RESULT_OK, the result the order list reloads on in
		// appealFromListReloadsWhenSent.
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(4, order("o2").get("status").getAsInt());
		assertEquals("Half of them were bruised", order("o2").get("appeal").getAsString());
	}

	@Test
	public void appealBlankOrRefused() throws Exception {
		OrderCustomerAppealActivity activity = openAppeal("o2");
		waitFor(() -> activity.findViewById(R.id.appeal_form).getVisibility() == View.VISIBLE);
		((EditText) activity.findViewById(R.id.appeal_text)).setText("   ");
		activity.findViewById(R.id.appeal_submit).performClick();
		// Blank text is refused before any request is made, so the toast is already there without
		// waiting.
		assertEquals("请填写申诉内容", ShadowToast.getTextOfLatestToast());
		// the order moved on meanwhile: the server refuses and the screen stays
		order("o2").addProperty("status", 1);
		((EditText) activity.findViewById(R.id.appeal_text)).setText("Late");
		activity.findViewById(R.id.appeal_submit).performClick();
		// This refusal comes from the server, so the test waits for the toast. Afterwards the
		// screen stays open, the submit button is enabled again, and no appeal is stored.
		waitFor(() -> "操作失败订单状态已变化".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.appeal_submit).isEnabled());
		assertFalse(order("o2").has("appeal"));
	}

	@Test
	public void appealOrderNotLoaded() throws Exception {
		// o5 is another customer's order
		OrderCustomerAppealActivity activity = openAppeal("o5");
		// Another customer's order does not load: a toast reports it and the form stays hidden.
		waitFor(() -> "没有这个订单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, activity.findViewById(R.id.appeal_form).getVisibility());
	}

	@Test
	public void closeDeletedOrder() {
		OrderDeleteActivity activity = Robolectric.buildActivity(OrderDeleteActivity.class,
				new Intent().putExtra(OrderDeleteActivity.ORDER_ID, "o9")).setup().get();
		// The notice text is built from the ORDER_ID extra.
		assertEquals("订单 o9 已删除", ((TextView) activity.findViewById(R.id.order_delete_text)).getText().toString());
		activity.findViewById(R.id.order_delete_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickGroupTime() {
		OrderProductDetailEditActivity activity = Robolectric.buildActivity(OrderProductDetailEditActivity.class,
				new Intent().putExtra(OrderProductDetailEditActivity.GROUP_START_TIME, "09:00")).setup().get();
		TextView start = (TextView) activity.findViewById(R.id.product_group_start_time);
		assertEquals("09:00", start.getText().toString());
		start.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.time_picker);
		// The picked hour and minute take effect only when OK is tapped. The label is zero-padded,
		// so 7 and 5 show as 07:05.
		picker.setCurrentHour(7);
		picker.setCurrentMinute(5);
		dialog.findViewById(R.id.time_picker_ok).performClick();
		assertEquals("07:05", start.getText().toString());
		assertFalse(dialog.isShowing());
		// cancel keeps the time
		start.performClick();
		dialog = ShadowDialog.getLatestDialog();
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(18);
		// Cancel closes the dialog without taking the newly picked hour, so the label keeps 07:05.
		dialog.findViewById(R.id.time_picker_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("07:05", start.getText().toString());
	}
}
