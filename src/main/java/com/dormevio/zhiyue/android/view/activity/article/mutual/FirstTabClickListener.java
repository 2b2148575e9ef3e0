/*
 * Moves a MutualHelpPage to its first pager page when a tab view is tapped, and updates which tab
 * is shown as activated.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FirstTabClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    FirstTabClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Switch the pager to this tab and move the selection to it
        if (view != fragment.selectedTab) {
            // Reached only when the clicked view is not selectedTab by reference, so a second tap
            // on the selected tab does nothing.
            view.setActivated(true);
            fragment.viewPager.setCurrentItem(0, false);
            // The old tab is deactivated before selectedTab is reassigned, because after that its
            // reference is gone. selectedTab then becomes lifeTab rather than the clicked view.
            fragment.selectedTab.setActivated(false);
            fragment.selectedTab = fragment.lifeTab;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
