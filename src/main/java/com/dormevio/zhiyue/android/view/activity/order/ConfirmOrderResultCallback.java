/*
 * Reports the result of a confirm request sent by ConfirmOrderClickListener. The header progress
 * view is shown at the start. The result then hides it, re-enables the tapped view, and either
 * reloads the orders or shows a failure notice.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class ConfirmOrderResultCallback implements ActionRequestTask.ActionCallback {

	final ConfirmOrderClickListener clickListener;

	/**
	 * The view that the click listener disabled. It is enabled again on every result.
	 */
	final View view;

	ConfirmOrderResultCallback(ConfirmOrderClickListener clickListener,
			View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void handle(Exception ex, Object result, int count) {
		// The cast requires the result to be an ActionMessage or null. Any other type would throw
		// ClassCastException.
		showResult(ex, (ActionMessage) result, count);
	}

	@Override
	public void onBegin() {
		clickListener.holder.outer.findViewById(R.id.header_progress)
				.setVisibility(View.VISIBLE);
	}

	public void showResult(Exception e, ActionMessage message, int count) {

		clickListener.holder.outer.findViewById(R.id.header_progress)
				.setVisibility(
						View.GONE);
		view.setEnabled(true);

		// Success needs no exception, a non-null message and code 0. A nonzero code counts as
		// failure even when no exception was thrown.
		if (e == null && message != null && message.getCode() == 0) {
			clickListener.holder.outer.modifiedCount++;
			clickListener.holder.outer.reloadOrders();
		} else {
			// The parts are joined with no separator: the failure text, then the exception
			// message, then the server message. A missing part adds nothing.
			String msg = clickListener.holder.outer
					.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (message != null ? message.getMessage() : "");
			clickListener.holder.outer.noticeText(msg);
		}
	}

}
