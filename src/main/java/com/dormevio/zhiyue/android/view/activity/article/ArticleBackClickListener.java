/*
 * Sends a click on the article's back control to goBack on the holder's activityBase, between
 * trace enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleBackClickListener implements View.OnClickListener {

    /**
     * Holder whose activityBase receives the goBack call.
     */
    final ArticleActivityBase.ArticleHolder holder;

    final ArticleActivityBase articleActivity;

    ArticleBackClickListener(ArticleActivityBase.ArticleHolder holder, ArticleActivityBase articleActivity) {
        this.holder = holder;
        this.articleActivity = articleActivity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Back navigation is delegated entirely to the holder's activityBase.
        holder.activityBase.goBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
