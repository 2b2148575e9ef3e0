/*
 * Wraps BGARefreshLayout so an article page only deals with a one-method refresh listener instead
 * of the library's delegate.
 */
package com.dormevio.zhiyue.android.view.activity.article.component;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** Holds an article's page; pulling it down asks the listener to refresh (ended by endRefreshing). */
public class ArticleRefreshView extends BGARefreshLayout {

	public interface ArticleRefreshListener {
		void onRefresh();
	}

	public ArticleRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call installs a new delegate, so only the listener of the last call is told.
	 */
	public void setRefreshListener(final ArticleRefreshListener listener) {
		setDelegate(new BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				listener.onRefresh();
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				// Returning false refuses every load-more request, so the view only refreshes from
				// the top.
				return false;
			}
		});
	}
}
