/*
 * Handles a tap on a row of the first-level tab's list. It marks the tapped row and its title as
 * selected and clears the row selected before. When the filter view has a first-tab switch, it
 * sends that switch the picked entry's id and name. It then hides the tab and tells the row
 * adapter the new position. The tab's selectedView, metas and position fields are shared with the
 * rest of the tab, and this listener both reads and writes them.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FirstTabItemClickListener implements AdapterView.OnItemClickListener {
    final SecondFilterView.FirstLevelTab firstTab;
    final SecondFilterView filterView;

    FirstTabItemClickListener(SecondFilterView.FirstLevelTab firstTab, SecondFilterView filterView) {
        this.firstTab = firstTab;
        this.filterView = filterView;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        view.setSelected(true);
        view.findViewById(R.id.tv_issl_title).setSelected(true);

        // Only a different earlier row is cleared; tapping the row that is already selected skips
        // this, so that row stays selected.
        if (this.firstTab.selectedView != null && this.firstTab.selectedView != view) {
            this.firstTab.selectedView.setSelected(false);
        }
        this.firstTab.selectedView = view;
        // Indexes metas by the list position, so metas must line up with the adapter's rows and
        // hold IdNameMeta entries. A null entry skips the callback, but the tab still hides and
        // its position still moves.
        IdNameMeta meta = (IdNameMeta) this.firstTab.metas.get(position);

        if (meta != null && this.firstTab.filterView.firstTabSwitch != null) {
            // 实现切换功能
            this.firstTab.filterView.firstTabSwitch.onFirstTabPicked(meta.getId(), meta.getName());
        }
        this.firstTab.hide();
        // The same index is stored on the tab and passed to the adapter's update on the next
        // statement, so later renders and the adapter agree on the current row.
        this.firstTab.position = position;
        ((SecondFilterView.RowAdapter) parent.getAdapter()).update(position);
        NBSEventTraceEngine.onItemClickExit();
    }
}
