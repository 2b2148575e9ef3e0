/*
 * Runs when the refund dialog is accepted. It shows the adapter's dealing dialog, then asks
 * orderApi to refund the saved order id, and RefundResultCallback handles the reply.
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
class RefundConfirmClickListener implements ConfirmDialog.LoginDialogListener {

	/**
	 * Link back to the adapter and activity, which the callback also uses through this listener.
	 */
	final RefundClickListener clickListener;

	final String orderId;

	RefundConfirmClickListener(RefundClickListener clickListener,
			String orderId) {
		this.clickListener = clickListener;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Must come before the request so that RefundResultCallback has a dealingDialog to
		// dismiss.
		clickListener.holder.showDealingDialog(R.string.order_dealing_refund_text);
		// The request runs asynchronously. Progress and the result arrive through the callback.
		clickListener.holder.outer.orderApi.refundOrder(orderId, new RefundResultCallback(
				this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
