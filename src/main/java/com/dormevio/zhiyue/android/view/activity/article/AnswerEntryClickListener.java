/*
 * Decides on a click whether the current user may open the answer page, or sends them to login,
 * phone binding or the warm-up tag selector instead. The checks run in a fixed order. A null or
 * anonymous user goes to login. An unbound user goes to binding. A user who is not warm goes to
 * the tag selector. Only a user who passes all three checks reaches openAnswerPage.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AnswerEntryClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    AnswerEntryClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        User user = activity.zhiyueModel.getUser();
        if(user != null && !user.isAnonymous()){
            if (!user.isBinded()) {
                VipBindPhoneActivity.start(activity.getActivity(), null, "bind");
                // Each early return closes the trace first, so every enter call gets a matching
                // exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if(!user.getBooleanIsWarmUser()){
                HelpTagSelectorActivity.startWarm(activity.getActivity(), 162);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            activity.openAnswerPage();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Reached only when the user is null or anonymous.
        VipLoginActivity.start(activity.getActivity(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
