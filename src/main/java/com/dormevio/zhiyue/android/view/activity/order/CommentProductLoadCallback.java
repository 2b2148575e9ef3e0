/*
 * Turns the review lookup started by CommentProductClickListener into navigation. onBegin shows
 * the list activity's header progress view. onReviewLoaded hides it again, then either opens
 * ProductCommentCustomerActivity for the order's first product or shows a failure toast. The first
 * product is read without a size check, because the click listener only starts this load for an
 * order with one product.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

class CommentProductLoadCallback implements CommentLikeApi.ReviewRequestCallback {
    final CommentProductClickListener clickListener;
    /**
     * Order captured at click time. Its first product is the one passed to the review screen.
     */
    final OrderOrderMeta order;
    final String orderId;

    CommentProductLoadCallback(CommentProductClickListener clickListener,
            OrderOrderMeta order, String orderId) {
        this.clickListener = clickListener;
        this.order = order;
        this.orderId = orderId;
    }

    @Override
    public void onBegin() {
        clickListener.holder.outer
                .findViewById(R.id.header_progress)
                .setVisibility(
                        View.VISIBLE);
    }

    @Override
    public void onReviewLoaded(Exception ex,
            ProductReviewMetas reviews,
            int count,
            boolean more) {
        // Hidden before the branch so the indicator clears on both success and failure.
        clickListener.holder.outer
                .findViewById(R.id.header_progress)
                .setVisibility(
                        View.GONE);
        if (ex == null && reviews != null) {
            // Only the first returned item is used. A null or empty item list gives a null review,
            // and the screen is still opened with that null.
            ProductReviewMeta review = (reviews.getItems() == null || reviews.getItems().size() == 0) ? null
                    : reviews
                            .getItems().get(0);
            ProductCommentCustomerActivity
                    .start(clickListener.holder.outer.getActivity(),
                            order.getProducts().get(0), review, orderId,
                            5);
        } else {
            // The toast text is the action_fail string, a colon, and the exception message. When
            // the exception is null but reviews is null, the text ends right after the colon.
            ToastUtil.showToast(
                    clickListener.holder.outer.getActivity(),
                    clickListener.holder.outer.getString(R.string.action_fail) + ":"
                            + (ex != null ? ex.getMessage() : ""));
        }
    }
}
