/*
 * Handles a tap on a sub-type row. It moves the selected marks to this row and sends the picked
 * category's id and name to the filter view's sub-type switch. It then hides the sort tab and
 * stores the row's index. Each row's tag must hold its Integer index into the holder's list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubTypeClickListener implements View.OnClickListener {
    final SecondFilterView.SortTab.SubTypeHolder subTypeHolder;

    SubTypeClickListener(SecondFilterView.SortTab.SubTypeHolder subTypeHolder) {
        this.subTypeHolder = subTypeHolder;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        Integer pos = (Integer) v.getTag();

        // The previous row is cleared before v is marked, so tapping the already-selected row
        // leaves it selected.
        if (this.subTypeHolder.sortTab.selectedView != null) {
            this.subTypeHolder.sortTab.selectedView.findViewById(R.id.view_issl).setSelected(false);
            this.subTypeHolder.sortTab.selectedView.findViewById(R.id.tv_issl_title).setSelected(false);
        }

        this.subTypeHolder.sortTab.selectedView = v;
        v.findViewById(R.id.view_issl).setSelected(true);
        v.findViewById(R.id.tv_issl_title).setSelected(true);

        // Position 0 is reported with allSubType's name, while its id still comes from list entry
        // 0. For example, tapping row 0 sends the id at list position 0 with the all-subtypes
        // label. subTypeSwitch is called with no null check, so it must be set before any tap.
        IdNameMeta meta = (IdNameMeta) this.subTypeHolder.list.get(pos);
        // 实现切换功能
        this.subTypeHolder.sortTab.filterView.subTypeSwitch.onCategoryPicked(meta.getId(),
                pos == 0 ? this.subTypeHolder.allSubType.getName() : meta.getName());
        this.subTypeHolder.sortTab.hide();
        // Stored after hiding, so the tab keeps the index of the last picked row.
        this.subTypeHolder.sortTab.selectedSubIndex = pos;
        NBSEventTraceEngine.onClickEventExit();
    }
}
