/*
 * Opens the profile of one agreeing user when the row is tapped. The listener keeps the user and
 * the binder it was built for. On click it passes the binder's activity, the user id and false to
 * ProfileOpener.open.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AgreeUserClickListener implements View.OnClickListener {
    final AgreeUser user;
    final AgreeUserBinder owner;

    AgreeUserClickListener(AgreeUserBinder binder, AgreeUser user) {
        this.owner = binder;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The enter and exit calls wrap the open call, so the trace engine sees the whole click,
        // including the profile start.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        ProfileOpener.open(this.owner.activity.getActivity(), this.user.getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
