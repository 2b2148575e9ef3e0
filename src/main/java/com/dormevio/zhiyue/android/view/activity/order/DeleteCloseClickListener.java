/*
 * Closes the delete-order activity when the bound view is clicked. The finish() call sits between
 * the click-trace enter and exit calls, so each click is recorded as one complete event.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteCloseClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;

    DeleteCloseClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
