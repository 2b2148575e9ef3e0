/*
 * Routes a tap on the ranking screen by the current user. A user who is not anonymous goes to
 * HelpTagSelectorActivity in warm mode, and an anonymous one goes to VipLoginActivity. Each path
 * passes its own request-code constant from MutualRankingActivity.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankingLoginOrTagClickListener implements View.OnClickListener {

    final MutualRankingActivity activity;

    RankingLoginOrTagClickListener(MutualRankingActivity act) {
        this.activity = act;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The user is read from the application-wide model on each click, so logging in between
        // taps changes the branch. getUser() must be non-null here, because isAnonymous() is
        // called on it directly.
        if (!ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous()) {
            // This branch starts from activity.getActivity(), while the login branch passes the
            // activity itself.
            HelpTagSelectorActivity.startWarm(activity.getActivity(), MutualRankingActivity.REQUEST_CODE_HELP_TAG);
        } else {
            VipLoginActivity.start(activity,MutualRankingActivity.REQUEST_CODE_LOGIN);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
