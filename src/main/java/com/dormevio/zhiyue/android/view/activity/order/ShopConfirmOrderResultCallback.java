package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

/**
 * Handles the order returned by a shop confirm request. onBegin shows the header progress view.
 * onResult hides it, re-enables the tapped view and dismisses any dealing dialog. It then either
 * counts the change, reloads the orders and shows the confirmed notice, or shows a failure text.
 */
class ShopConfirmOrderResultCallback implements CommentLikeApi.OrderStatusCallback {

	final ShopConfirmOrderClickListener clickListener;

	/**
	 * The tapped view that the click listener disabled. It is enabled again on every result.
	 */
	final View view;

	ShopConfirmOrderResultCallback(ShopConfirmOrderClickListener clickListener,
			View view) {
		this.clickListener = clickListener;
		this.view = view;
	}

	@Override
	public void onBegin() {
		clickListener.holder.outer.findViewById(R.id.header_progress)
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(Exception e, OrderOrderMeta result) {
		clickListener.holder.outer.findViewById(R.id.header_progress)
				.setVisibility(
						View.GONE);
		// Re-enabled before the outcome is checked, so a failure still lets the user tap again.
		view.setEnabled(true);

		if (clickListener.holder.dealingDialog != null) {
			clickListener.holder.dealingDialog.dismiss();
		}
		// The returned order itself carries the status, and code 0 is required for success.
		if (e == null && result != null && result.getCode() == 0) {
			clickListener.holder.outer.modifiedCount++;
			clickListener.holder.outer.reloadOrders();
			clickListener.holder.outer
					.noticeResource(R.string.order_confirmed_shop_text);
		} else {
			// The failure text, exception message and result message are joined with no separator.
			// Each missing part adds nothing.
			String msg = clickListener.holder.outer
					.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (result != null ? result.getMessage() : "");
			clickListener.holder.outer.noticeText(msg);
		}
	}
}
