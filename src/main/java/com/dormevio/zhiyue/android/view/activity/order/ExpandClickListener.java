/*
 * Starts either the collapse or the expand animation on a product row's arrow when the row is
 * clicked. The activity's selectedProduct is only read here, not changed, so the choice depends on
 * whatever selection exists at click time.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.animation.Animation;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExpandClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;
    final OrderProductMeta productMeta;
    /**
     * Played when this row's product is the one currently selected.
     */
    final Animation collapseAnimation;
    /**
     * Played when another product is selected or when nothing is. For example, with
     * selectedProduct null the reference comparison fails, so this animation runs.
     */
    final Animation expandAnimation;

    ExpandClickListener(ShopProductListActivity.ProductListViewHolder holder, OrderProductMeta productMeta, Animation collapseAnimation, Animation expandAnimation) {
        this.holder = holder;
        this.productMeta = productMeta;
        this.collapseAnimation = collapseAnimation;
        this.expandAnimation = expandAnimation;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // collapseAnimation plays when this row's product is the selected one (the same reference).
        // expandAnimation plays otherwise.
        if (this.holder.activity.selectedProduct == this.productMeta) {
            this.holder.arrowView.startAnimation(this.collapseAnimation);
        } else {
            this.holder.arrowView.startAnimation(this.expandAnimation);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
