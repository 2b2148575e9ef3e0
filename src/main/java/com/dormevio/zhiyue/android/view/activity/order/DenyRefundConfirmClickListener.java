/*
 * Runs when the deny-refund dialog is accepted. It shows the adapter's dealing dialog and sends
 * the deny request for the saved order id, and DenyRefundResultCallback handles the reply.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DenyRefundConfirmClickListener implements ConfirmDialog.LoginDialogListener {

	/**
	 * Gives the confirm step and its callback access to the adapter and activity through
	 * clickListener.holder.
	 */
	final DenyRefundClickListener clickListener;

	final String orderId;

	DenyRefundConfirmClickListener(DenyRefundClickListener clickListener,
			String orderId) {
		this.clickListener = clickListener;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Shown before the request is sent, so the result callback finds a dealingDialog to
		// dismiss.
		clickListener.holder.showDealingDialog(R.string.order_dealing_refund_text);
		// Asynchronous. The callback gets this listener so it can reach the same adapter and
		// activity.
		clickListener.holder.outer.orderApi.denyRefund(orderId,
				new DenyRefundResultCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
