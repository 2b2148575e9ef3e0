/*
 * Binds one region to a row of the region tab's list and inflates the row layout when no row is
 * given. It shows the region's name and distance. The row whose position equals the tab's position
 * is highlighted and recorded as the tab's selectedView. Every row gets a click listener that
 * carries its region and item context.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

class RegionItemRenderer extends ItemBinder<PortalRegion> {
    final SecondFilterView.RegionTab regionTab;
    final SecondFilterView filterView;

    RegionItemRenderer(SecondFilterView.RegionTab regionTab, SecondFilterView filterView) {
        super();
        this.regionTab = regionTab;
        this.filterView = filterView;
    }

    @Override
    public void bindItem(final View itemView, final PortalRegion itemData,
            final BaseListAdapter.ListItemContext itemContext) {
        // A null region leaves the row as it is and attaches no listener.
        if (itemData == null) {
            return;
        }
        View itemLayout;
        if (itemView == null) {
            itemLayout = View.inflate(this.regionTab.filterView.context, R.layout.item_second_region_layout, null);
        } else {
            itemLayout = itemView;
        }
        // set data here...
        TextView name = (TextView) itemLayout.findViewById(R.id.tv_isrl_title);
        TextView dist = (TextView) itemLayout.findViewById(R.id.tv_isrl_sub);
        name.setText(itemData.getName());
        // The distance is shown in metres, e.g. 350 becomes "350m"; a row without one (any area) shows none.
        dist.setText(itemData.getDistance() == null ? "" : itemData.getDistance() + "m");
        // Both branches set the arrow, name and distance states, so a recycled row drops a
        // highlight left from an earlier position.
        if (regionTab.position == itemContext.getPosition()) {
            regionTab.selectedView = itemLayout;
            itemLayout.findViewById(R.id.view_arrow).setSelected(true);
            name.setSelected(true);
            dist.setSelected(true);
        } else {
            itemLayout.findViewById(R.id.view_arrow).setSelected(false);
            name.setSelected(false);
            dist.setSelected(false);
        }

        // A new listener is made on each bind so it carries this row's current region and context,
        // not those of an earlier use of the row.
        itemLayout.setOnClickListener(new RegionItemClickListener(this, itemData, itemContext));
    }

}
