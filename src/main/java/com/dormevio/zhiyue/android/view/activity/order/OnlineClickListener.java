/*
 * Sends an online status request for the product currently selected in the shop list. A one-entry
 * map from its id to its item id goes to CommentLikeApi.updateProductStatus with the flag false,
 * and OnlineResultCallback handles progress and the result. Unlike the offline listener, this one
 * makes no editable check first.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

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
class OnlineClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;

    OnlineClickListener(ShopProductListActivity.ProductListViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        Map<String, String> products = new HashMap();
        products.put(this.holder.activity.selectedProduct.getId(), this.holder.activity.selectedProduct.getItemId());
        new CommentLikeApi(((ZhiyueApplication) this.holder.activity.getApplicationContext()).getZhiyueModel()).updateProductStatus(products, false, new OnlineResultCallback(this, view));
        ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
        NBSEventTraceEngine.onClickEventExit();
    }
}
