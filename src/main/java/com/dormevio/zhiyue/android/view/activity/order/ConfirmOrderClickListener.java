/*
 * Sends a confirm request for the order behind a tapped view through the activity's orderApi.
 * ConfirmOrderResultCallback receives the tapped view and reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderClickListener implements OnClickListener {

	final OrderPlacedListActivity.OrderListAdapter holder;

	ConfirmOrderClickListener(OrderPlacedListActivity.OrderListAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// A null order skips the request, and the view stays enabled.
		OrderOrderMeta order = holder.getOrder(v);
		if (order != null) {
			String orderId = order.getOrderId();
			// The view stays disabled until the callback re-enables it, so further taps cannot
			// send a second request while one is pending.
			v.setEnabled(false);

			// The two middle arguments are sent as empty strings.
			holder.outer.orderApi.confirmOrder(orderId, "", "",
					new ConfirmOrderResultCallback(this, v));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
