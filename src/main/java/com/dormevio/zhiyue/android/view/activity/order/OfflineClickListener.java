/*
 * Sends an offline status request for the product currently selected in the shop list. A
 * non-editable product gets the product_can_not_pin toast and no request. Otherwise a one-entry
 * map from product id to item id goes to CommentLikeApi.updateProductStatus with the flag true.
 * OfflineResultCallback handles progress and the result, and it receives the clicked view so it
 * can relabel that row's button.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class OfflineClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;

    OfflineClickListener(ShopProductListActivity.ProductListViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The editable check runs before any request is built. This early path still calls
        // onClickEventExit before returning.
        if (!this.holder.activity.selectedProduct.isProductEditable()) {
            this.holder.activity.showToast(R.string.product_can_not_pin);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The map only ever holds the selected product, keyed by its id, with its item id as the
        // value.
        Map<String, String> products = new HashMap();
        products.put(this.holder.activity.selectedProduct.getId(), this.holder.activity.selectedProduct.getItemId());
        new CommentLikeApi(((ZhiyueApplication) this.holder.activity.getApplicationContext()).getZhiyueModel()).updateProductStatus(products, true, new OfflineResultCallback(this, view));
        NBSEventTraceEngine.onClickEventExit();
    }
}
