/*
 * Closes the MutualThankListActivity it was built with when the clicked view is tapped, with the
 * finish call wrapped in click tracing.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ThankListFinishClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and used directly in onClick, so it must not be null.
     */
    final MutualThankListActivity activity;

    ThankListFinishClickListener(MutualThankListActivity act) {
        this.activity = act;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter call and the exit call bracket the finish call, so any new work belongs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
