/*
 * Handles OK in the cancel dialog for one order. It shows the adapter's dealing dialog, then asks
 * orderApi to cancel the order. CancelOrderResultCallback later closes the dialog and reports the
 * result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * OK of the cancel dialog: shows the dealing dialog and asks the server to cancel the order.
 */
@NBSInstrumented
class CancelOrderConfirmClickListener implements ConfirmDialog.LoginDialogListener {

	final CancelOrderClickListener clickListener;

	final String orderId;

	CancelOrderConfirmClickListener(CancelOrderClickListener clickListener,
			String orderId) {
		this.clickListener = clickListener;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Enter and exit wrap the whole handler so the tracing sees one click event; exit runs
		// after the request has been started.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Shown before the request so it is already up when the callback dismisses it.
		clickListener.holder.showDealingDialog(R.string.order_dealing_cancel_text);
		clickListener.holder.outer.orderApi.cancelOrder(orderId,
				new CancelOrderResultCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
