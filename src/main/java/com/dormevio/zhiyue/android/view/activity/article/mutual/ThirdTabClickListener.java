/*
 * Moves a MutualHelpPage to its third pager page when a tab view is tapped, and updates which tab
 * is shown as activated.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ThirdTabClickListener implements View.OnClickListener {

    final MutualHelpPage fragment;

    ThirdTabClickListener(MutualHelpPage page) {
        this.fragment = page;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        if (view != fragment.selectedTab) {
            // Reached only when the clicked view is not selectedTab by reference. The clicked view
            // is activated before the page switches.
            view.setActivated(true);
            fragment.viewPager.setCurrentItem(2, false);
            // Deactivated before the reassignment, after which the old reference is gone.
            // selectedTab becomes otherTab, not the clicked view.
            fragment.selectedTab.setActivated(false);
            fragment.selectedTab = fragment.otherTab;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
