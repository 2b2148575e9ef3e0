/*
 * Asks the sort tab's data source, in the background, for every second-hand type under the tab's
 * clip id. The returned Boolean goes into the holder, and the sort data itself stays in the data
 * source, which SortLoadCallback reads afterwards.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class SortLoadTask extends ActionRequestTask<Boolean> {
    final SecondFilterView.SortTab sortTab;
    final SecondFilterView filterView;

    SortLoadTask(SecondFilterView.SortTab sortTab, SecondFilterView filterView) {
        super();
        this.sortTab = sortTab;
        this.filterView = filterView;
    }

    @Override
    protected void query(ResultHolder holder) throws Exception {
        holder.result = this.sortTab.dataSource.getAllSecondHandTypes(this.sortTab.clipId);
    }
}
