/*
 * Gives the same destination from the entry point: a click opens HelpArticleUsersActivity for the
 * loaded article's id, between trace enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpUsersEntryClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    HelpUsersEntryClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Requires activity.article to be set; the id comes from whatever article the last refresh
        // stored.
        HelpArticleUsersActivity.open(activity.getActivity(), activity.article.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
