/*
 * Connects the region list's refresh and load-more requests to the tab's RegionLoader. Both calls
 * use the application's app id and hand over the callback given at construction, which receives
 * the results.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.async.RegionLoader;
import com.dormevio.zhiyue.android.view.commen.ListLoader;

import java.util.List;

class RegionListLoader implements ListLoader.ListLoaderCallback {
    final SecondFilterView.RegionTab regionTab;
    final SecondFilterView filterView;
    final RegionLoader.RegionLoadCallback callback;

    RegionListLoader(SecondFilterView.RegionTab regionTab, SecondFilterView filterView,
            RegionLoader.RegionLoadCallback callback) {
        this.regionTab = regionTab;
        this.filterView = filterView;
        this.callback = callback;
    }

    @Override
    public void onRefresh(boolean request) {
        // The request flag received here is not passed on; the loader is always called with false.
        this.regionTab.regionLoader.loadRegions(ZhiyueApplication.getInstance().getAppId(), "", this.callback, false);
    }

    @Override
    public void onLoadMore(List<Object> data) {
        // The tab's last PortalRegions is handed over so the loader can continue from where that
        // result left off.
        this.regionTab.regionLoader.loadMoreRegions(ZhiyueApplication.getInstance().getAppId(), "",
                this.regionTab.portalRegions, this.callback);
    }
}
