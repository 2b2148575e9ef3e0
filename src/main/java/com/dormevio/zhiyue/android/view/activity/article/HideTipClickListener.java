/*
 * Dismisses the activity's tip view on any click this listener is attached to, with the work
 * bracketed by trace enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Hides the tip on click, and the space it took with it.
 */
@NBSInstrumented
class HideTipClickListener implements View.OnClickListener
{
    final ArticleQuestionAnswersActivity activity;

    HideTipClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The clicked view v is not consulted; the activity's tipView is hidden no matter which
        // view carries this listener.
        activity.tipView.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
