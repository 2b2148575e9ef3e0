/*
 * Opens the help users list for the current article on a click, passing the article id read from
 * the activity at click time.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpUsersClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    HelpUsersClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // activity.article is dereferenced directly, so this listener relies on an article having
        // been loaded before the click.
        HelpArticleUsersActivity.open(activity.getActivity(), activity.article.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
