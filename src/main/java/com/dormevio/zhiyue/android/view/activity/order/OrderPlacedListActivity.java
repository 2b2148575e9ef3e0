/*
 * Lists orders from the model for the customer, or for the shop when SHOP_ID is given. The adapter
 * decides per row which action buttons to show. Every button shares one listener per action and
 * finds its order through the button's tag. Listeners and callbacks reach back through the
 * adapter's outer field to orderApi, modifiedCount, reloadOrders and the notices. modifiedCount is
 * raised for each change made and reported to the caller by finish.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of the current user as customer, or of the shop SHOP_ID when it is given. Each row
 * offers the actions its order's state allows to the role; each change done is counted and the
 * count is the screen's result (extra MODIFIED_COUNT).
 */
public class OrderPlacedListActivity extends ZhiyueSlideActivity {
	public static final String SHOP_ID = "shop_id";
	public static final String MODIFIED_COUNT = "modified_count";

	/**
	 * Used by the action listeners, through the adapter's outer field, to send order changes.
	 */
	CommentLikeApi orderApi;
	OrderListAdapter adapter;
	String shopId;
	/**
	 * Raised once per successful change, whether a cancel or an appeal, and never lowered.
	 */
	int modifiedCount;

	public static void start(Activity activity, String shopId, int requestCode) {
		activity.startActivityForResult(new Intent(activity, OrderPlacedListActivity.class).putExtra(SHOP_ID, shopId),
				requestCode);
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_placed_list);
		initHeader();
		// Null or blank means the customer view; isShop decides the role from this alone.
		shopId = getIntent().getStringExtra(SHOP_ID);
		orderApi = new CommentLikeApi(((ZhiyueApplication) getApplication()).getZhiyueModel());
		adapter = new OrderListAdapter(this);
		((ListView) findViewById(R.id.order_list)).setAdapter(adapter);
		reloadOrders();
	}

	boolean isShop() {
		// Used for both the row titles and the button choice, so a blank shop id shows buyer
		// actions and shop names.
		return StringUtils.isNotBlank(shopId);
	}

	void reloadOrders() {
		// Held in a final local so the anonymous task can reach it.
		final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
		new ActionRequestTask<List<OrderOrderMeta>>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// A null shopId is passed through as is.
				holder.result = model.loadOrders(shopId);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			@SuppressWarnings("unchecked")
			public void handle(Exception e, Object result, int count) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// On error the list keeps its previous orders; only a toast shows.
				if (e != null) {
					ToastUtil.showException(OrderPlacedListActivity.this, e);
					return;
				}
				// Replaces the whole list, so rows match exactly what was loaded. A null result
				// would break getCount.
				adapter.orders = (List<OrderOrderMeta>) result;
				adapter.notifyDataSetChanged();
			}
		});
	}

	void noticeText(String text) {
		ToastUtil.showToast(this, text);
	}

	void noticeResource(int resId) {
		ToastUtil.showToast(this, resId);
	}

	/** An appeal sent changes the order. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == OrderCustomerAppealActivity.REQUEST_APPEAL && resultCode == RESULT_OK) {
			// An appeal that returns RESULT_OK counts as a change. A backed-out appeal leaves the
			// count and the list unchanged.
			modifiedCount++;
			reloadOrders();
		}
	}

	@Override
	public void finish() {
		// Two changes give RESULT_OK with MODIFIED_COUNT 2; none gives RESULT_CANCELED with 0. The
		// count is sent in both cases.
		setResult(modifiedCount > 0 ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(MODIFIED_COUNT, modifiedCount));
		super.finish();
	}

	/** The order rows: every action button carries its row's order as tag. */
	static class OrderListAdapter extends BaseAdapter {
		final OrderPlacedListActivity outer;
		final LayoutInflater inflater;
		/**
		 * Starts empty, so the list shows no rows until the first load.
		 */
		List<OrderOrderMeta> orders = new ArrayList<OrderOrderMeta>();
		/**
		 * Holds only the last dialog shown; a second one opened before the first is dismissed
		 * replaces the reference.
		 */
		Dialog dealingDialog;
		/**
		 * One listener per action serves every row; the order comes from the tapped button's tag,
		 * set in bind.
		 */
		final View.OnClickListener cancelListener = new CancelOrderClickListener(this);
		final View.OnClickListener confirmListener = new ConfirmOrderClickListener(this);
		final View.OnClickListener commentListener = new CommentProductClickListener(this);
		final View.OnClickListener reviewListener = new CommentReviewClickListener(this);
		final View.OnClickListener shopConfirmListener = new ShopConfirmOrderClickListener(this);
		final View.OnClickListener refundListener = new RefundClickListener(this);
		final View.OnClickListener denyRefundListener = new DenyRefundClickListener(this);
		final View.OnClickListener shopCommentListener = new ShopCommentClickListener(this);
		final View.OnClickListener appealListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The appeal is started for a result, which returns to the activity's
				// onActivityResult.
				OrderCustomerAppealActivity.start(outer, getOrder(v).getOrderId());
			}
		};

		OrderListAdapter(OrderPlacedListActivity outer) {
			this.outer = outer;
			this.inflater = outer.getLayoutInflater();
		}

		OrderOrderMeta getOrder(View v) {
			return (OrderOrderMeta) v.getTag();
		}

		void showDealingDialog(int stringRes) {
			// Not cancelable by the caller's choice here; it stays until a result callback
			// dismisses it.
			dealingDialog = ProgressDialog.show(outer, null, outer.getString(stringRes));
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public OrderOrderMeta getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row must have every text and every button reset below, or it would keep
			// the previous order's state.
			View view = convertView != null ? convertView : inflater.inflate(R.layout.item_order_placed, parent, false);
			OrderOrderMeta order = getItem(position);
			StringBuilder names = new StringBuilder();
			for (OrderProductMeta product : order.getProducts()) {
				// For products "A" and "B" the text is "A, B"; a comma goes only between names.
				names.append(names.length() > 0 ? ", " : "").append(product.getName());
			}
			((TextView) view.findViewById(R.id.order_title)).setText(
					outer.isShop() ? order.getBuyerName() : order.getShopName());
			((TextView) view.findViewById(R.id.order_products)).setText(names + "  " + order.getTotal());
			((TextView) view.findViewById(R.id.order_status)).setText(
					outer.getResources().getStringArray(R.array.order_status)[order.getStatus()]);
			int status = order.getStatus();
			boolean shop = outer.isShop();
			// Customer actions need !shop, shop actions need shop. A placed order can be cancelled
			// by the customer and confirmed by the shop.
			bind(view, R.id.order_cancel, order, !shop && status == OrderOrderMeta.STATUS_PLACED, cancelListener);
			bind(view, R.id.order_confirm, order, !shop && status == OrderOrderMeta.STATUS_ACCEPTED, confirmListener);
			// Same button either way: reviewed orders get the review listener and text, others the
			// comment ones.
			bind(view, R.id.order_comment, order, !shop && status == OrderOrderMeta.STATUS_RECEIVED,
					order.isReviewed() ? reviewListener : commentListener);
			((TextView) view.findViewById(R.id.order_comment)).setText(
					order.isReviewed() ? R.string.order_review_text : R.string.order_comment_text);
			// Appeal is offered to the customer for accepted, received or refund-denied orders; an
			// appealed order then gets the shop's refund and deny buttons.
			bind(view, R.id.order_appeal, order, !shop && (status == OrderOrderMeta.STATUS_ACCEPTED
					|| status == OrderOrderMeta.STATUS_RECEIVED || status == OrderOrderMeta.STATUS_REFUND_DENIED),
					appealListener);
			bind(view, R.id.order_shop_confirm, order, shop && status == OrderOrderMeta.STATUS_PLACED,
					shopConfirmListener);
			bind(view, R.id.order_refund, order, shop && status == OrderOrderMeta.STATUS_APPEALED, refundListener);
			bind(view, R.id.order_deny_refund, order, shop && status == OrderOrderMeta.STATUS_APPEALED,
					denyRefundListener);
			bind(view, R.id.order_shop_comment, order, shop && status == OrderOrderMeta.STATUS_RECEIVED,
					shopCommentListener);
			return view;
		}

		/**
		 * The tag and listener are set even on hidden buttons, so each reused row always carries
		 * its current order.
		 */
		static void bind(View row, int id, OrderOrderMeta order, boolean shown, View.OnClickListener listener) {
			View button = row.findViewById(id);
			// The row's visibility is set every time, because a recycled row may come from an
			// order in another state.
			button.setVisibility(shown ? View.VISIBLE : View.GONE);
			button.setTag(order);
			button.setOnClickListener(listener);
		}
	}
}
