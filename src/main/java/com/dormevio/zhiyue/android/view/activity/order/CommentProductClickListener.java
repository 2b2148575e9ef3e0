/*
 * Starts the review flow for an order in the list. For an order with exactly one product, it first
 * fetches that order's reviews through CommentLikeApi, and CommentProductLoadCallback opens the
 * single-product screen when they arrive. Any other product count opens
 * OrderProductCommentListActivity at once with the order's whole product list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentProductClickListener implements OnClickListener {

	final OrderPlacedListActivity.OrderListAdapter holder;

	CommentProductClickListener(OrderPlacedListActivity.OrderListAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// A null order means the tapped view has no order bound to it, so the click is ignored.
		OrderOrderMeta order = holder.getOrder(v);
		if (order != null) {
			String orderId = order.getOrderId();
			PhoneUtils.hideSoftInput(v);
			// Only a size of exactly 1 takes this branch. An empty product list also goes to the
			// list screen.
			if (order.getProducts().size() == 1) { // single product，直接进入评价
				// A new API object is built on every click from the model held by the application.
				// The cast requires the application object to be a ZhiyueApplication.
				CommentLikeApi commentLikeApi = new CommentLikeApi(
						((ZhiyueApplication) holder.outer.getApplication())
								.getZhiyueModel());
				// The request is asynchronous. The callback keeps the order so it can later open
				// the screen for the order's first product.
				commentLikeApi.loadProductReviews(orderId, true, null, false, new CommentProductLoadCallback(this,
						order, orderId));
			} else {
				OrderProductCommentListActivity.start(holder.outer.getActivity(),
						order.getProducts(), order.getOrderId(),
						4);
			}

		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
