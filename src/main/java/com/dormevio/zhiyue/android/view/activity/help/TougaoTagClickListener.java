/*
 * Opens the tag selector from the posting screen when the tag view is tapped. It calls
 * HelpTagSelectorActivity.startNormal with the current activity and 1, wrapped in the trace
 * engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TougaoTagClickListener implements View.OnClickListener {
    final HelpTougaoActivity activity;

    TougaoTagClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The listener holds no state besides the activity, so every tap starts the selector the
        // same way.
        HelpTagSelectorActivity.startNormal(this.activity.getActivity(), 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
