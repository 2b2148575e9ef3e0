/*
 * Runs around a cancel request. onBegin shows the header progress, and handle passes the outcome
 * to showResult. Success counts one change and reloads the list; any other outcome shows a text
 * built from the error and the server message.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * Reports the cancel outcome: success counts the change and reloads the list, failure shows why.
 */
class CancelOrderResultCallback implements ActionRequestTask.ActionCallback {

	final CancelOrderConfirmClickListener confirmListener;

	CancelOrderResultCallback(CancelOrderConfirmClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void handle(Exception ex, Object result, int count) {
		// The request's result must be an ActionMessage, or null, or this cast throws.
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
		// Null when no dealing dialog has been shown yet.
		if (confirmListener.clickListener.holder.dealingDialog != null) {
			confirmListener.clickListener.holder.dealingDialog.dismiss();
		}
		// Success needs all three: no exception, a message, and code 0. A nonzero code counts as a
		// failure even without an exception.
		if (e == null && message != null && message.getCode() == 0) {
			// Counted before the reload so finish reports it whether or not the reload works.
			confirmListener.clickListener.holder.outer.modifiedCount++;
			confirmListener.clickListener.holder.outer.reloadOrders();
			confirmListener.clickListener.holder.outer
					.noticeResource(R.string.order_cancel_success);
		} else {
			// Any missing part adds nothing, but a null message text from a present message
			// becomes "null". For example, a timeout with no message gives action_fail followed by
			// the exception text.
			String msg = confirmListener.clickListener.holder.outer
					.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (message != null ? message.getMessage() : "");
			confirmListener.clickListener.holder.outer.noticeText(msg);
		}
	}
}
