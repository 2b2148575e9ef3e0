/*
 * Wraps a LoadMoreListView in the pull-to-refresh frame. The inner list is built with null
 * attributes, so the XML attributes apply only to the frame.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull-to-refresh LoadMoreListView (the goods list). */
public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> {

	public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new LoadMoreListView(context, null);
	}
}
