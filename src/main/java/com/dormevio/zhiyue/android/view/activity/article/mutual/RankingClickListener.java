/*
 * Opens MutualRankingActivity for the clip of a MutualHelpPage when the clicked view is tapped.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankingClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    RankingClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The page's activity and clipId are read at click time, not at construction, so later
        // changes to either are picked up.
        MutualRankingActivity.start(fragment.activity, fragment.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
