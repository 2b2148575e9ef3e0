/*
 * Handles a tap on the ask-for-help button by opening the post publishing screen with a new, empty
 * draft for the page's clip. It passes publishRequestCode so that MutualHelpPage.onActivityResult
 * can refresh the feed after a post succeeds. The handler body sits between the tracing agents'
 * enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoLauncher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**我要提问板块点击*/
@NBSInstrumented
class AskHelpClickListener implements View.OnClickListener {
    /**
     * Supplies the activity, clipId and publishRequestCode for the launch.
     */
    final MutualHelpPage outerPage;

    AskHelpClickListener(MutualHelpPage outerPage) {
        super();
        this.outerPage = outerPage;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The draft is stamped with the current time of the click, so each tap starts a separate
        // draft. The literal "20001" is passed as is.
        try {
            /**打开提问发布界面*/
            TougaoLauncher.start(outerPage.getActivity(),
                    new TougaoDraft(System.currentTimeMillis(), "", 0, "", "20001", null),
                    outerPage.clipId, outerPage.publishRequestCode);
        } catch (Exception e) {

        }
        // Runs after the try block, so it pairs with the enter hook even when the launch throws.
        NBSEventTraceEngine.onClickEventExit();
    }
}
