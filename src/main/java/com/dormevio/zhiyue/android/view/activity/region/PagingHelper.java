/*
 * Keeps two flags between the list and its refresh listener: hasMore, set by each onLoaded, and
 * loadMoreMode, true only while a load-more refresh runs. The refresh listener must read
 * isLoadMoreMode before it calls onLoaded, because onLoaded clears the flag.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pages the goods list through its pull-to-refresh view: when the list's last row comes into view
 * and more pages follow, it starts a refresh in load-more mode, so that the refresh listener loads
 * the next page; a pull down starts one in refresh mode. onLoaded ends either.
 */
class PagingHelper implements LoadMoreListView.OnLoadMoreListener {
	final PullToRefreshBase<ListView> refreshView;
	boolean loadMoreMode;
	/**
	 * This is false until the first onLoaded, so no load-more can start before the first page has
	 * come back.
	 */
	boolean hasMore;

	PagingHelper(PullToRefreshBase<ListView> refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onLoadMore() {
		// Nothing starts while any refresh is running, so reaching the end during a pull-down, or
		// reaching it twice, starts only one load.
		if (hasMore && !refreshView.isRefreshing()) {
			loadMoreMode = true;
			refreshView.setRefreshing();
		}
	}

	boolean isLoadMoreMode() {
		return loadMoreMode;
	}

	void onLoaded(boolean hasMore) {
		this.hasMore = hasMore;
		loadMoreMode = false;
		refreshView.onRefreshComplete();
	}
}
