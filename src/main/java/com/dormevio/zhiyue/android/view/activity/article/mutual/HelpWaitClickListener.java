/*
 * Opens HelpWaitMeReplyActivity from a MutualHelpPage when the clicked view is tapped, with the
 * call wrapped in click tracing.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.help.HelpWaitMeReplyActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpWaitClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    HelpWaitClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The starting context is the page's getActivity() result. The ranking and search
        // listeners for the same page use its activity field instead.
        HelpWaitMeReplyActivity.start(fragment.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
