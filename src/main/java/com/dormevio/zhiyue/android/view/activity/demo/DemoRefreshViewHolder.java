/*
 * Thin subclass adding nothing to BGARefreshViewHolder; the ranking screen passes true and the
 * thanks list passes false.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/** The refresh header of a BGARefreshLayout list; loading more is on when isLoadingMoreEnabled is. */
public class DemoRefreshViewHolder extends BGARefreshViewHolder {

	public DemoRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
		super(context, isLoadingMoreEnabled);
	}
}
