/*
 * Opens a second RegionListActivity in search mode on top of the current one, started from the
 * adapter's activity.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

/** Opens the region search. */
class SearchGuideClickListener implements View.OnClickListener {
	final RegionAdapter adapter;

	SearchGuideClickListener(RegionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		RegionListActivity.start(adapter.activity, true);
	}
}
