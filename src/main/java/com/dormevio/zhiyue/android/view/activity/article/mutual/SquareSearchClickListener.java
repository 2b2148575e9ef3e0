/*
 * Opens SquareSearchActivity from a MutualHelpPage when the clicked view is tapped, passing the
 * page's activity field and clipId.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SquareSearchClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    SquareSearchClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Same target as RankingSquareSearchClickListener, but the context comes from the help
        // page's activity field rather than from an activity passed in.
        SquareSearchActivity.start(fragment.activity, fragment.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
