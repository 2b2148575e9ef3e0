/*
 * Wraps each model call in its own ActionRequestTask so that it runs off the main thread. Most
 * methods pass the caller's ActionCallback straight through, so it gets the model's return value
 * as an untyped result and count 0. loadOrder, shopConfirmOrder and loadProductReviews instead fit
 * the generic callback to typed interfaces and cast the result. Every call builds a new task;
 * apart from the model, nothing is kept between calls.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;

import java.util.Map;

/** Comment likes and the order and shop actions, sent in the background; the callback gets the server's answer. */
public class CommentLikeApi {
	/**
	 * Used only from query methods, which run on ActionRequestTask's pool threads.
	 */
	final ZhiyueModel zhiyueModel;

	public CommentLikeApi(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	/** Likes (action 0) or unlikes (action 1) the comment; the result is a LikeCommentMeta. */
	public void likeComment(final String commentId, final int action, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<LikeCommentMeta>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The action value goes to the model as given; values other than 0 and 1 are not
				// checked here.
				holder.result = zhiyueModel.likeComment(commentId, action);
			}
		}.execute(callback);
	}

	// ---- orders: the callbacks get an ActionMessage unless they say otherwise ----

	/** Hears a request whose answer is an order. */
	public interface OrderStatusCallback {
		void onBegin();

		/**
		 * On failure the order is null, since the query never got to assign a result.
		 */
		void onResult(Exception e, OrderOrderMeta order);
	}

	/** Hears a request for product reviews: the page, how many reviews it holds, and whether it follows another. */
	public interface ReviewRequestCallback {
		void onBegin();

		/**
		 * count is the number of items on the page that was loaded. more is the caller's own
		 * request flag echoed back, not a sign from the server.
		 */
		void onReviewLoaded(Exception ex, ProductReviewMetas reviews, int count, boolean more);
	}

	public void loadOrder(final String orderId, OrderStatusCallback callback) {
		new ActionRequestTask<OrderOrderMeta>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.loadOrder(orderId);
			}
		}.execute(orderCallback(callback));
	}

	public void shopConfirmOrder(final String orderId, OrderStatusCallback callback) {
		new ActionRequestTask<OrderOrderMeta>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.shopConfirmOrder(orderId);
			}
		}.execute(orderCallback(callback));
	}

	/**
	 * The wrapper itself is never null, so ActionRequestTask always calls its onBegin. A null
	 * OrderStatusCallback therefore throws at once, on the calling thread.
	 */
	static ActionRequestTask.ActionCallback orderCallback(final OrderStatusCallback callback) {
		return new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				callback.onBegin();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// Casting a null result, as on failure, is allowed and gives a null order.
				callback.onResult(e, (OrderOrderMeta) result);
			}
		};
	}

	public void confirmOrder(final String orderId, final String remark, final String score,
			ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// remark and score go to the model as strings, unparsed; score is not
				// range-checked here.
				holder.result = zhiyueModel.confirmOrder(orderId, remark, score);
			}
		}.execute(callback);
	}

	public void refundOrder(final String orderId, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.refundOrder(orderId);
			}
		}.execute(callback);
	}

	public void denyRefund(final String orderId, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.denyRefund(orderId);
			}
		}.execute(callback);
	}

	public void cancelOrder(final String orderId, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.cancelOrder(orderId);
			}
		}.execute(callback);
	}

	public void submitAppeal(final String orderId, final String desc, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.submitAppeal(orderId, desc);
			}
		}.execute(callback);
	}

	/** The reviews of the order's products: the current user's only when mine; the page after lastId when more. */
	public void loadProductReviews(final String orderId, final boolean mine, final String lastId, final boolean more,
			final ReviewRequestCallback callback) {
		new ActionRequestTask<ProductReviewMetas>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// lastId is sent only when more is true, so a first-page request passes null
				// whatever lastId holds.
				holder.result = zhiyueModel.loadProductReviews(orderId, mine, more ? lastId : null);
				// Counted on the pool thread: a null item list counts as 0, and a page of 20 items
				// gives count 20. A null result makes this line throw, and that exception reaches
				// onReviewLoaded as ex.
				holder.count = holder.result.getItems() == null ? 0 : holder.result.getItems().size();
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				callback.onBegin();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// Like orderCallback, this calls callback.onBegin with no null check, so the
				// callback is required.
				callback.onReviewLoaded(e, (ProductReviewMetas) result, count, more);
			}
		});
	}

	/** Takes the products (product id to item id) off the shelf when offline, else puts them on. */
	public void updateProductStatus(final Map<String, String> products, final boolean offline,
			ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The map is captured by reference and read on the pool thread, so changing it
				// after this call can change what is sent.
				holder.result = zhiyueModel.updateProductStatus(products, offline);
			}
		}.execute(callback);
	}

	public void setTopStatus(final String itemId, final String productId, final boolean top,
			ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// itemId, productId and the top flag go to the model unchanged, and its
				// ActionMessage becomes the callback's result.
				holder.result = zhiyueModel.setTopStatus(itemId, productId, top);
			}
		}.execute(callback);
	}
}
