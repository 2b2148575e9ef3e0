/*
 * Routes a pull-to-refresh gesture on the goods list. When the activity's paging helper reports
 * load-more mode, the next page is fetched; otherwise the list reloads from its first page.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final SecondGoodsListActivity activity;

    GoodsListRefreshListener(SecondGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!this.activity.pagingHelper.isLoadMoreMode()) {
            // refresh
            this.activity.loadData(true);
        } else {
            // loadmore
            this.activity.loadMore();
        }
    }
}
