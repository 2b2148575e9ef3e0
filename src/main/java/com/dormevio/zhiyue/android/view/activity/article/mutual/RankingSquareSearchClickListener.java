/*
 * Opens SquareSearchActivity from the ranking screen when the clicked view is tapped, passing
 * MutualRankingActivity and its clipId.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankingSquareSearchClickListener implements View.OnClickListener {

    final MutualRankingActivity activity;

    RankingSquareSearchClickListener(MutualRankingActivity act) {
        this.activity = act;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // clipId is read when the click happens, so it reflects the activity's current value. The
        // activity also serves as the starting context.
        SquareSearchActivity.start(activity,activity.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
