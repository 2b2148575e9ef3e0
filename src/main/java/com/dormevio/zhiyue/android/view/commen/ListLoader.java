/*
 * Keeps the shown items in one list owned by the loader and tracks two flags: hasMore, set by the
 * owner, and loading, set when a page is asked for and cleared by onLoadFinished. A next-page
 * request goes through only when more pages follow and nothing is in flight. This also absorbs the
 * repeated end-of-list calls the list view makes while scrolling.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list into a LoadMoreListView: right after it is built it asks its callback for the first
 * page (onRefresh), and when the last row comes into view it asks for the next one (onLoadMore),
 * while there are more pages and no load is running. The owner hands the pages
 * back with setData / appendData, says whether more pages follow, and ends each load with
 * onLoadFinished.
 */
public class ListLoader {

	public interface ListLoaderCallback {
		/** Load the first page; refresh is true. */
		void onRefresh(boolean refresh);

		/** Load the page after the items shown. */
		void onLoadMore(List<Object> items);
	}

	final ListLoaderCallback callback;
	final BaseListAdapter<Object> adapter;
	final List<Object> items = new ArrayList<Object>();
	boolean hasMore;
	boolean loading;

	public ListLoader(Activity activity, int layoutRes, LoadMoreListView listView, View header, ItemBinder binder,
			ListLoaderCallback callback) {
		this.callback = callback;
		// The anonymous subclass routes row holders to the loader's own createViewHolder, so
		// subclasses of ListLoader choose them.
		adapter = new BaseListAdapter<Object>(activity, layoutRes, header, null, listView, binder) {
			@Override
			public BaseViewHolder createViewHolder(View view) {
				return ListLoader.this.createViewHolder(view);
			}
		};
		// The adapter shares items, so setData and appendData only need to notify it.
		adapter.setData(items);
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		// After the owner's constructor has finished.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// loading is set first, so no load-more runs before the owner calls
				// onLoadFinished, even if hasMore is already set.
				loading = true;
				ListLoader.this.callback.onRefresh(true);
			}
		});
	}

	/** The holder kept as each row's tag; null by default. */
	public BaseListAdapter.BaseViewHolder createViewHolder(View view) {
		return null;
	}

	void loadMore() {
		// Example: with hasMore true and loading false, one request goes out; further scroll calls
		// are ignored until onLoadFinished.
		if (hasMore && !loading) {
			loading = true;
			// The owner gets the live list, not a copy, and can read from it how many items are
			// shown.
			callback.onLoadMore(items);
		}
	}

	/** Whether the list may ask for the next page: off until a page says more follow. */
	public void setLoadMore(boolean loadMore) {
		setHasMore(loadMore);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void onLoadFinished() {
		loading = false;
	}

	/** Shows these items instead of the ones shown. */
	public void setData(List<?> data) {
		// Clears, then appends, so a null page leaves the list empty and the adapter is told once.
		items.clear();
		appendData(data);
	}

	/** Shows these items after the ones shown. */
	public void appendData(List<?> data) {
		if (data != null) {
			items.addAll(data);
		}
		adapter.notifyDataSetChanged();
	}
}
