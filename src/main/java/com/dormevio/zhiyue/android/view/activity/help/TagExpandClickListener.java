package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Expands or collapses a tag group's child grid. The activity's expandedGridView holds the grid
 * that is expanded now, or null.
 */
@NBSInstrumented
class TagExpandClickListener implements View.OnClickListener {
    final TagListAdapter binder;
    final HelpTagSelectorActivity.TagSelectorViewHolder viewHolder;

    TagExpandClickListener(TagListAdapter binder, HelpTagSelectorActivity.TagSelectorViewHolder viewHolder) {
        this.binder = binder;
        this.viewHolder = viewHolder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Only one tag group stays expanded at a time
        if (this.viewHolder.gridView.getVisibility() == View.VISIBLE) {
            // Collapsing clears expandedGridView, so a later expand does not hide a grid that is
            // already gone.
            this.viewHolder.gridView.setVisibility(View.GONE);
            this.binder.activity.expandedGridView = null;
            this.viewHolder.iconView.setImageResource(R.drawable.open_tag_ico);
        } else {
            this.viewHolder.gridView.setVisibility(View.VISIBLE);
            // Hides the grid expanded before this one, so only one group stays open.
            if (this.binder.activity.expandedGridView != null) {
                this.binder.activity.expandedGridView.setVisibility(View.GONE);
            }
            this.binder.activity.expandedGridView = this.viewHolder.gridView;
            this.viewHolder.iconView.setImageResource(R.drawable.close_tag_ico);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
