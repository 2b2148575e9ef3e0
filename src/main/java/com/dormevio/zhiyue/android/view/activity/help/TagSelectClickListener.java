/*
 * Handles a tap on one child tag cell in the selector grids. The selection lives on the activity
 * as tagId, tagName and sortId, together with the check view and cell view currently marked.
 * Because of this, at most one cell across all grids is highlighted. Tapping another tag moves the
 * highlight there, and tapping the selected tag clears both the fields and that cell's marking.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagSelectClickListener implements View.OnClickListener {
    /**
     * View holder of the tapped cell; its check view and root view show the selected state.
     */
    final HelpTagSelectorActivity.TagGridAdapter.TagGridViewHolder holder;
    final ClipTagFilterMeta tag;
    /**
     * Grid adapter the cell belongs to. Its parentId becomes sortId when this tag is selected.
     */
    final HelpTagSelectorActivity.TagGridAdapter adapter;

    TagSelectClickListener(HelpTagSelectorActivity.TagGridAdapter adapter, ClipTagFilterMeta meta, HelpTagSelectorActivity.TagGridAdapter.TagGridViewHolder holder) {
        this.adapter = adapter;
        this.tag = meta;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Tapping the selected tag again clears the selection
        if (StringUtils.equals(this.adapter.activity.tagId, this.tag.getTagId())) {
            // Clearing sets the fields to empty strings. It leaves selectedCheckView and
            // selectedCellView pointing at this cell, so the next selection hides a check that is
            // already hidden.
            this.adapter.activity.tagId = "";
            this.adapter.activity.tagName = "";
            this.adapter.activity.sortId = "";
            this.holder.checkView.setVisibility(View.GONE);
            this.holder.rootView.setBackgroundResource(R.color.bg_white);
        } else {
            this.adapter.activity.tagId = this.tag.getTagId();
            this.adapter.activity.tagName = this.tag.getName();
            // sortId records the group of the chosen tag. For example, a tag in a grid whose
            // parentId is "5" sets sortId to "5".
            this.adapter.activity.sortId = this.adapter.parentId;
            // The previous cell, possibly in another group's grid, is unmarked before this one is
            // marked. Both references are null before the first selection.
            if (this.adapter.activity.selectedCheckView != null) {
                this.adapter.activity.selectedCheckView.setVisibility(View.GONE);
            }
            if (this.adapter.activity.selectedCellView != null) {
                this.adapter.activity.selectedCellView.setBackgroundResource(R.color.bg_white);
            }
            this.holder.checkView.setVisibility(View.VISIBLE);
            this.holder.rootView.setBackgroundResource(R.drawable.shape_red_1_f);
            // Remembered so that selecting a different tag later can unmark this cell.
            this.adapter.activity.selectedCheckView = this.holder.checkView;
            this.adapter.activity.selectedCellView = this.holder.rootView;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
