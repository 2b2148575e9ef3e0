/*
 * Handles the outcome of a task whose result is a Boolean. When the task finished without an
 * exception and produced a Boolean, the sort tab's adapter is filled with the sort list held by
 * the tab's data source.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class SortLoadCallback implements ActionRequestTask.ActionCallback {
    final SecondFilterView.SortTab sortTab;
    final SecondFilterView filterView;

    SortLoadCallback(SecondFilterView.SortTab sortTab, SecondFilterView filterView) {
        this.sortTab = sortTab;
        this.filterView = filterView;
    }

    @Override
    public void handle(Exception ex, Object obj, int stage) {
        // The cast means a result of any other type throws here; a null result passes through to
        // onSortLoaded.
        onSortLoaded(ex, (Boolean) obj, stage);
    }

    @Override
    public void onBegin() {
        // do nothing
    }

    public void onSortLoaded(Exception ex, Boolean result, int stage) {
        // instanceof also rejects null. The Boolean's value is not checked, so both true and false
        // refill the adapter.
        if (result instanceof Boolean && ex == null) {
            this.sortTab.sortAdapter.setData(this.sortTab.dataSource.getSortList());
        }
    }
}
