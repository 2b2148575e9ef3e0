/*
 * Completes the single-product review path begun by CommentReviewClickListener. While the review
 * request runs, the list activity's header progress view is visible. When the request ends, the
 * view is hidden, and the result decides between opening ProductCommentCustomerActivity for the
 * order's first product and toasting a failure. get(0) is safe only because the click listener
 * starts this load just for orders with one product.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

class CommentReviewLoadCallback implements CommentLikeApi.ReviewRequestCallback {
    final CommentReviewClickListener clickListener;
    /**
     * Order taken from the list at click time and kept until the asynchronous result arrives.
     */
    final OrderOrderMeta order;
    final String orderId;

    CommentReviewLoadCallback(CommentReviewClickListener clickListener,
            OrderOrderMeta order, String orderId) {
        this.clickListener = clickListener;
        this.order = order;
        this.orderId = orderId;
    }

    @Override
    public void onBegin() {
        // Called when the request starts, which makes the shared header progress view visible.
        clickListener.holder.outer
                .findViewById(R.id.header_progress)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void onReviewLoaded(Exception ex, ProductReviewMetas reviews, int count, boolean more) {
        // Cleared first, so the progress view never stays visible after either outcome.
        clickListener.holder.outer
                .findViewById(R.id.header_progress)
                .setVisibility(View.GONE);
        if (ex == null && reviews != null) {
            // A null or empty review list gives null, and the screen still opens. Otherwise only
            // the first review is passed on.
            ProductReviewMeta review = (reviews.getItems() == null || reviews.getItems().size() == 0) ? null
                    : reviews
                            .getItems().get(0);
            ProductCommentCustomerActivity
                    .start(clickListener.holder.outer.getActivity(),
                            order.getProducts().get(0), review, orderId,
                            5);
        } else {
            // Runs when an exception occurred or no review object came back. In the second case
            // the message is the failure text followed by a bare colon.
            ToastUtil.showToast(
                    clickListener.holder.outer.getActivity(),
                    clickListener.holder.outer.getString(R.string.action_fail) + ":"
                            + (ex != null ? ex.getMessage() : ""));
        }
    }
}
