/*
 * Opens the profile of the tapped helper user. It reaches the activity through HotUserAdapter,
 * HotPagerAdapter and MutualHelpPage in turn, and the call sits between the tracing agents' enter
 * and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**热心部落主页头部的热心人点击*/
@NBSInstrumented
class HotUserClickListener implements View.OnClickListener {
    final HotUserAdapter adapter;
    /**
     * Captured per cell when the view is built, so a tap opens that cell's user.
     */
    final VoUserMe user;

    HotUserClickListener(HotUserAdapter outerAdapter, VoUserMe user) {
        adapter = outerAdapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        ProfileOpener.open(adapter.outerAdapter.outerPage.activity, user.getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
