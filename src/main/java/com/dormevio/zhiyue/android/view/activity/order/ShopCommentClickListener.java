/*
 * Opens ProductCommentShopActivity for the order behind the tapped view, passing the order id and
 * the full product list. Unlike the review listeners, it loads nothing first and accepts any
 * number of products.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopCommentClickListener implements OnClickListener {

	final OrderPlacedListActivity.OrderListAdapter holder;

	ShopCommentClickListener(OrderPlacedListActivity.OrderListAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// A null order means there is nothing to open, so only the trace calls run.
		OrderOrderMeta order = holder.getOrder(v);
		if (order != null) {
			String orderId = order.getOrderId();
			// The soft keyboard is hidden before the new screen starts.
			PhoneUtils.hideSoftInput(v);
			// The list from getProducts() is passed as is, whatever its size.
			ProductCommentShopActivity.start(holder.outer
					.getActivity(), orderId, order.getProducts(),
					6);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
