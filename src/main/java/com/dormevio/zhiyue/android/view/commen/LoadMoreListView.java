/*
 * Keeps its own scroll listener installed on the ListView. It forwards every event to the listener
 * a caller sets, then checks whether the last row is in view. The check fires on every scroll call
 * while the end shows, so load-more listeners must guard against repeats.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list view that asks for more items when its last row comes into view. Its scroll listener (set
 * as usual) still hears every scroll.
 */
public class LoadMoreListView extends ListView {

	/** A scroll listener for this list. */
	public interface LoadMoreScrollListener extends AbsListView.OnScrollListener {
	}

	/** Called when the last row comes into view. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	OnScrollListener scrollListener;
	OnLoadMoreListener loadMoreListener;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called so that the override below does not store this listener as the caller's.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Example: first 5, 5 visible and 10 in total give 10 >= 10, so it fires; an empty
				// list (total 0) never does. Totals include header and footer rows.
				if (loadMoreListener != null && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMoreListener.onLoadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}
}
