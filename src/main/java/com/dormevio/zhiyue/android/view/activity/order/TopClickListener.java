/*
 * Pins the activity's selected product. Each click builds a CommentLikeApi on the application's
 * model and sends setTopStatus with the activity's itemId and the selected product's id;
 * TopResultCallback handles the reply. Click-tracing hooks enter before the handler body and exit
 * after it, so any new work belongs between them.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends a top-status request for the activity's selected product. The clicked view goes to the
 * callback so its label can be changed.
 */
@NBSInstrumented
class TopClickListener implements View.OnClickListener {
    /**
     * The row holder whose activity supplies the ids and whose shared state TopResultCallback
     * updates.
     */
    final ShopProductListActivity.ProductListViewHolder holder;

    TopClickListener(ShopProductListActivity.ProductListViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // An activity's application context is its Application object, so this cast yields the
        // same ZhiyueModel the activity uses.
        CommentLikeApi commentLikeApi = new CommentLikeApi(((ZhiyueApplication) this.holder.activity.getApplicationContext()).getZhiyueModel());
        // selectedProduct must be non-null here. The status argument passed is true.
        commentLikeApi.setTopStatus(this.holder.activity.itemId, this.holder.activity.selectedProduct.getId(), true, new TopResultCallback(this, view));
        NBSEventTraceEngine.onClickEventExit();
    }
}
