/*
 * Handles a tap on a row of the second-level tab's list. It marks the row selected and unselects
 * the row selected before. When the filter view has a second-level switch, it sends that switch
 * the position and its name. It then hides the tab, stores the position and redraws the adapter at
 * it.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SecondTabItemClickListener implements AdapterView.OnItemClickListener {
    final SecondFilterView.SecondLevelTab secondTab;
    final SecondFilterView filterView;

    SecondTabItemClickListener(SecondFilterView.SecondLevelTab secondTab, SecondFilterView filterView) {
        this.secondTab = secondTab;
        this.filterView = filterView;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        view.setSelected(true);
        if (this.secondTab.selectedView != null) {
            this.secondTab.selectedView.setSelected(false);
        }

        this.secondTab.selectedView = view;

        if (this.secondTab.filterView.secondLevelSwitch != null) {
            // The list position itself is sent as the index, and the name is read from names at
            // that position. names must therefore have an entry for every row.
            this.secondTab.filterView.secondLevelSwitch.onTradeTypePicked(position, this.secondTab.names.get(position));
        }

        this.secondTab.hide();
        // Stored before the adapter update, which is given this same stored value.
        this.secondTab.position = position;
        this.secondTab.adapter.update(this.secondTab.position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
