/*
 * Handles a tap on a region row in the region tab. It flips the row's arrow, marks the title and
 * distance text selected, and clears those marks from the row selected before. When the filter
 * view has a region switch, it sends that switch the region's id and name. It then hides the tab
 * and records the row's list position.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionItemClickListener implements View.OnClickListener {
    final RegionItemRenderer renderer;
    final PortalRegion region;
    final BaseListAdapter.ListItemContext itemPosition;

    RegionItemClickListener(RegionItemRenderer renderer, PortalRegion region,
            BaseListAdapter.ListItemContext itemPosition) {
        this.renderer = renderer;
        this.region = region;
        this.itemPosition = itemPosition;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        View arrow = v.findViewById(R.id.view_arrow);
        // The arrow is toggled while the title and sub text are always set. A second tap on the
        // selected row therefore turns its arrow off but leaves both texts selected.
        arrow.setSelected(!arrow.isSelected());
        v.findViewById(R.id.tv_isrl_title).setSelected(true);
        v.findViewById(R.id.tv_isrl_sub).setSelected(true);

        // Only a different earlier row is cleared, so a second tap on the same row does not undo
        // the marks just set.
        if (this.renderer.regionTab.selectedView != null && this.renderer.regionTab.selectedView != v) {
            this.renderer.regionTab.selectedView.findViewById(R.id.view_arrow).setSelected(false);
            this.renderer.regionTab.selectedView.findViewById(R.id.tv_isrl_title).setSelected(false);
            this.renderer.regionTab.selectedView.findViewById(R.id.tv_isrl_sub).setSelected(false);
        }

        this.renderer.regionTab.selectedView = v;

        if (this.renderer.regionTab.filterView.regionSwitch != null) {
            this.renderer.regionTab.filterView.regionSwitch.onRegionPicked(this.region.getId(), this.region.getName());
        }

        this.renderer.regionTab.hide();
        // The position is read from the item context at click time. RegionItemRenderer compares
        // against this value when it next binds rows, so the highlight follows the tap.
        this.renderer.regionTab.position = this.itemPosition.getPosition();
        NBSEventTraceEngine.onClickEventExit();
    }
}
