/*
 * Opens the comment input on the answers activity when a view is clicked, wrapping the call in
 * click-trace enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AnswerActionClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    AnswerActionClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The enter call here and the exit call after showCommentInput bracket the handler's work
        // for the tracing agents.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.showCommentInput();
        NBSEventTraceEngine.onClickEventExit();
    }
}
