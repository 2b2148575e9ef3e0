/*
 * Sends a shop confirm for the order behind a tapped view. It disables the view, shows the
 * adapter's dealing dialog, and calls orderApi.shopConfirmOrder, and
 * ShopConfirmOrderResultCallback undoes both steps and reports the result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopConfirmOrderClickListener implements OnClickListener {

	final OrderPlacedListActivity.OrderListAdapter holder;

	ShopConfirmOrderClickListener(OrderPlacedListActivity.OrderListAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		OrderOrderMeta order = holder.getOrder(v);
		if (order != null) {
			String orderId = order.getOrderId();
			// Kept disabled until the callback re-enables it, which blocks a second request while
			// one is pending.
			v.setEnabled(false);

			// Shown before the request, so the callback's dismiss has a dialog to close.
			holder.showDealingDialog(R.string.order_dealing_shop_text);
			holder.outer.orderApi.shopConfirmOrder(orderId,
					new ShopConfirmOrderResultCallback(this, v));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
