/*
 * Handles a tap on a top-level sort type. It moves the selected marks from the previous sort view
 * to this one and looks up that type's sub-list in the data source. The type and its sub-list go
 * to the sub adapter, then the tab records the index and the holder redraws at it. Each tapped
 * view's tag must hold its Integer index into the holder's list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class SortTypeClickListener implements View.OnClickListener {
    final SecondFilterView.SortTab.SortTypeHolder sortTypeHolder;

    SortTypeClickListener(SecondFilterView.SortTab.SortTypeHolder sortTypeHolder) {
        this.sortTypeHolder = sortTypeHolder;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The tag must be an Integer set when the row was bound; a null tag fails when it is
        // unboxed for list.get.
        Integer index = (Integer) v.getTag();

        // The previous view is cleared even when it is v itself, and v is marked again just below,
        // so a repeat tap ends with the row selected.
        if (this.sortTypeHolder.sortTab.selectedSortView != null) {
            this.sortTypeHolder.sortTab.selectedSortView.findViewById(R.id.rl_iscll_item).setSelected(false);
            this.sortTypeHolder.sortTab.selectedSortView.findViewById(R.id.tv_iscll_title).setSelected(false);
        }

        this.sortTypeHolder.sortTab.selectedSortView = v;
        this.sortTypeHolder.sortTab.selectedSortView.findViewById(R.id.rl_iscll_item).setSelected(true);
        this.sortTypeHolder.sortTab.selectedSortView.findViewById(R.id.tv_iscll_title).setSelected(true);

        final IdNameMeta meta = (IdNameMeta) this.sortTypeHolder.list.get(index);
        // The sub-list is fetched by the tapped type's id. For example, tapping index 2 loads the
        // children of the id stored at list position 2.
        List<IdNameMeta> curSubMeta = this.sortTypeHolder.sortTab.dataSource.getSortSubList(meta.getId());
        this.sortTypeHolder.sortTab.subAdapter.setSubList(meta, curSubMeta);
        // Stored before update so the tab's index and the holder's redraw agree.
        this.sortTypeHolder.sortTab.selectedSortIndex = index;
        this.sortTypeHolder.update(index);
        NBSEventTraceEngine.onClickEventExit();
    }
}
