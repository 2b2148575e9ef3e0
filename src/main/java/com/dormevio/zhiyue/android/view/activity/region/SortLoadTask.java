package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.async.ActionRequestTask;

class SortLoadTask extends ActionRequestTask<Boolean> {
    final SecondFilterView.SortTab sortTab;
    final SecondFilterView filterView;

    SortLoadTask(SecondFilterView.SortTab sortTab, SecondFilterView filterView) {
        super();
        this.sortTab = sortTab;
        this.filterView = filterView;
    }

    @Override
    protected void query(Result holder) throws Exception {
        // Only a Boolean goes into the holder. SortLoadCallback then reads the type list back from
        // the same dataSource.
        holder.result = this.sortTab.dataSource.getAllSecondHandTypes(this.sortTab.clipId);
    }
}
