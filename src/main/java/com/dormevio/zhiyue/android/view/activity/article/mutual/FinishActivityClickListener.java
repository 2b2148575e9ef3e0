/*
 * Closes the MutualRankingActivity it was built with when the clicked view is tapped, with the
 * finish call wrapped in click tracing.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishActivityClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and used directly in onClick, so it must not be null.
     */
    final MutualRankingActivity activity;

    FinishActivityClickListener(MutualRankingActivity act) {
        this.activity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter call here and the exit call after finish bracket the whole handler, so any new
        // work belongs between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
