/*
 * Handles the reply to a deny-refund request. onBegin shows the activity's header progress view.
 * The result hides that view, dismisses the adapter's dealing dialog when one exists, and then
 * does one of two things: it counts the change, reloads the orders and shows a success notice, or
 * it shows a failure text built from the exception and the server message.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class DenyRefundResultCallback implements ActionRequestTask.ActionCallback {

	final DenyRefundConfirmClickListener confirmListener;

	DenyRefundResultCallback(DenyRefundConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void handle(Exception ex, Object result, int count) {
		// The cast requires the task result to be an ActionMessage or null.
		showResult(ex, (ActionMessage) result, count);
	}

	@Override
	public void onBegin() {
		confirmListener.clickListener.holder.outer
				.findViewById(R.id.header_progress).setVisibility(
						View.VISIBLE);
	}

	public void showResult(Exception e, ActionMessage message, int count) {

		confirmListener.clickListener.holder.outer
				.findViewById(R.id.header_progress).setVisibility(
						View.GONE);
		// dealingDialog is checked for null before dismiss, so a missing dialog causes no
		// exception.
		if (confirmListener.clickListener.holder.dealingDialog != null) {
			confirmListener.clickListener.holder.dealingDialog
					.dismiss();
		}

		// A server code other than 0 fails even when there is no exception.
		if (e == null && message != null && message.getCode() == 0) {
			// Incremented before the reload, so the activity's count reflects the change.
			confirmListener.clickListener.holder.outer.modifiedCount++;
			confirmListener.clickListener.holder.outer.reloadOrders();
			confirmListener.clickListener.holder.outer
					.noticeResource(R.string.order_deny_refund_success);
		} else {
			// Example: with an exception and no message, the text is the failure string followed
			// directly by the exception message.
			String msg = confirmListener.clickListener.holder.outer
					.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (message != null ? message.getMessage() : "");
			confirmListener.clickListener.holder.outer.noticeText(msg);
		}
	}

}
