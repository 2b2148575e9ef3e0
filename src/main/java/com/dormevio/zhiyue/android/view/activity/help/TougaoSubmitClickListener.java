/*
 * Forwards a tap on the submit view to HelpTougaoActivity.submit, which does the work. The
 * growingio agent is told of the click first, and the trace engine's enter and exit calls wrap the
 * whole handler.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TougaoSubmitClickListener implements View.OnClickListener {
    final HelpTougaoActivity activity;

    TougaoSubmitClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.activity.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
