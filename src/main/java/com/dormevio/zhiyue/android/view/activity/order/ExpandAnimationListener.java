/*
 * Runs when a product row's arrow animation finishes and toggles the selection in the shop product
 * list. Finishing on the product that is already selected clears the selection; finishing on any
 * other product replaces it. The arrow icon is swapped to match, and the adapter is told to redraw
 * so the rows reflect the new selection.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.animation.Animation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ShopProductListActivity.ProductListViewHolder holder;
    final OrderProductMeta productMeta;

    ExpandAnimationListener(ShopProductListActivity.ProductListViewHolder holder, OrderProductMeta productMeta) {
        this.holder = holder;
        this.productMeta = productMeta;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The comparison is by reference, so the row must hold the same OrderProductMeta instance
        // the activity stores; an equal but separate copy counts as a different product.
        if (this.holder.activity.selectedProduct == this.productMeta) {
            this.holder.activity.selectedProduct = null;
            this.holder.arrowView.setImageResource(R.drawable.product_item_option_down);
        } else {
            this.holder.activity.selectedProduct = this.productMeta;
            this.holder.arrowView.setImageResource(R.drawable.product_item_option_up);
        }
        this.holder.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
