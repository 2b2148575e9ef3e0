/*
 * Opens the clip-application screen for the product currently selected in the shop product list.
 * It passes the product's id, the activity's shop id, the constant 3, and whether the product's
 * type equals 2.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ApplyClipClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;

    ApplyClipClickListener(ShopProductListActivity.ProductListViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // selectedProduct is read when the click happens, not when the listener is built, so the
        // target is whichever product is selected at that moment.
        ShopProductApplyClipActivity.start(this.holder.activity.getActivity(), this.holder.activity.selectedProduct.getId(), this.holder.activity.shopId, 3, this.holder.activity.selectedProduct.getType() == 2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
