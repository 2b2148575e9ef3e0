/*
 * Toggles the checked state of one fixed list position in the holder's checkedStates. It then asks
 * the holder to redraw the checked states against the product list. The position and the list are
 * captured when the listener is built, not looked up at click time.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ProductSelectClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;
    /**
     * Index into checkedStates and productList, fixed at construction.
     */
    final int position;
    final List productList;

    ProductSelectClickListener(ShopProductListActivity.ProductListViewHolder holder, int position, List productList) {
        this.holder = holder;
        this.position = position;
        this.productList = productList;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Toggles the checked state of the item at this position
        if (this.holder.checkedStates.get(this.position)) {
            this.holder.checkedStates.put(this.position, false);
            this.holder.refreshCheckedState(this.holder.checkedStates, this.productList);
        } else {
            this.holder.checkedStates.put(this.position, true);
            this.holder.refreshCheckedState(this.holder.checkedStates, this.productList);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
