/*
 * Asks for confirmation before refunding an order from the list. It finds the order bound to the
 * tapped view, hides the soft keyboard, and shows a ConfirmDialog labelled with the
 * refund-to-customer text. Accepting it runs a RefundConfirmClickListener that holds this listener
 * and the order id, and that listener sends the refund request.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefundClickListener implements OnClickListener {

	final OrderPlacedListActivity.OrderListAdapter holder;

	RefundClickListener(OrderPlacedListActivity.OrderListAdapter holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// If no order is bound to the view, no dialog appears.
		OrderOrderMeta order = holder.getOrder(v);
		if (order != null) {
			// The id is captured now and kept in the confirm listener until the user answers.
			final String orderId = order.getOrderId();
			PhoneUtils.hideSoftInput(v);
			// The fourth text is an empty string and the last argument is null, so only the
			// confirm listener is passed.
			ConfirmDialog
					.show(holder.outer.getActivity(),
							holder.inflater,
							holder.outer
									.getString(R.string.order_dialog_refund_text),
							"",
							holder.outer
									.getString(R.string.order_refund_to_customer),
							new RefundConfirmClickListener(this,
									orderId), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
