/*
 * Click handler for a grab-board winner entry. It opens the profile screen for the user id held in
 * its meta, passing false as the opener's third argument.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The enter and exit tracing calls bracket the work of each click so that both instrumentation
 * agents record it.
 */
@NBSInstrumented
class GrabWinnerClickListener implements View.OnClickListener {
    final GrabBoardAllActivity activity;
    /**
     * Fixed at construction, so each winner entry needs its own listener instance.
     */
    final GrabWinnerMeta meta;

    GrabWinnerClickListener(GrabBoardAllActivity activity, GrabWinnerMeta meta) {
        this.activity = activity;
        this.meta = meta;
    }

    @Override @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this,v);
        // 打开个人信息界面
        ProfileOpener.open(activity, meta.getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
