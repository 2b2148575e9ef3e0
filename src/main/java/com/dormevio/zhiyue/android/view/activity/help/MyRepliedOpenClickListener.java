/*
 * Click listener built for each bound row of the replied list. It keeps the adapter and the feed
 * item, and when clicked it hands the item's article to the adapter. The trace engine's enter and
 * exit calls wrap that action.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the share dialog for the article of the feed item captured at bind time, through the
 * adapter's shareArticle.
 */
@NBSInstrumented
class MyRepliedOpenClickListener implements View.OnClickListener {
    final MixFeedItemBvo item;
    final HelpMyRepliedActivity.MyRepliedAdapter holder;

    MyRepliedOpenClickListener(HelpMyRepliedActivity.MyRepliedAdapter adapter, MixFeedItemBvo bvo) {
        this.holder = adapter;
        this.item = bvo;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // getArticle is read at click time, so it returns whatever article the item holds then,
        // not at bind time.
        this.holder.shareArticle(this.item.getArticle());
        NBSEventTraceEngine.onClickEventExit();
    }
}
