/*
 * Receives the results of a region load for the region tab. It stores the returned PortalRegions
 * on the tab and ends the list's loading state. On success it rebuilds the list as an area_ignore
 * entry followed by the loaded items and sets has-more from the next marker. When no regions come
 * back, a failure toast is shown instead.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.async.RegionLoader;

import java.util.ArrayList;

class RegionListLoadListener implements RegionLoader.RegionLoadCallback {
    final SecondFilterView.RegionTab regionTab;
    final SecondFilterView filterView;

    RegionListLoadListener(SecondFilterView.RegionTab regionTab, SecondFilterView filterView) {
        this.regionTab = regionTab;
        this.filterView = filterView;
    }

    @Override
    public void onBegin() {
        // do nothing
    }

    @Override
    public void onRegionsLoaded(Exception ex, PortalRegions regions, int stage, boolean request) {
        // Stored even when null, because RegionListLoader passes this value back to the loader on
        // the next load-more.
        this.regionTab.portalRegions = regions;
        this.regionTab.regionList.onLoadFinished();
        if (regions == null) {
            ToastUtil.showToast(this.regionTab.filterView.context, R.string.get_fail);
        } else {
            final ArrayList<PortalRegion> firstItems = new ArrayList<>();
            firstItems.add(
                    new PortalRegion("", this.regionTab.filterView.context.getString(R.string.area_ignore)));

            // setData replaces the whole list, so the area_ignore entry is rebuilt on every result
            // and then the loaded items are appended after it.
            this.regionTab.regionList.setData(firstItems);
            this.regionTab.regionList.appendData(regions.getItems());

            // Has-more is set only when next is present and its long value is positive. For
            // example, a null next or a value of 0 ends paging.
            if (regions.getNext() != null && regions.getLongNext() > 0) {
                this.regionTab.regionList.setHasMore(true);
            } else {
                this.regionTab.regionList.setHasMore(false);
            }
        }
    }
}
