package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends the user either to login or to the help tag selector, depending on whether the current
 * user is anonymous.
 */
@NBSInstrumented
class TagSelectorClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    TagSelectorClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Anonymous users have to log in before asking for help
        if (fragment.zhiyueModel.getUser() != null && fragment.zhiyueModel.getUser().isAnonymous()) {
            VipLoginActivity.startForResult(fragment.getActivity(), false, 111);
            // Exit is called in each branch, so the trace closes exactly once.
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // A null user also lands here, so only a known anonymous user is sent to login. Warm
            // mode makes the user warm on the server before RESULT_OK comes back.
            HelpTagSelectorActivity.startWarm(fragment.getActivity(), fragment.helpRequestCode);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
