/*
 * Each call runs one background task. A later page is fetched from prev's next cursor and merged
 * with prev's items before the callback sees it.
 */
package com.dormevio.zhiyue.android.view.async;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * Loads the app's regions, nearest the user's region first, a page at a time in the background.
 * The callback gets each result on the main thread: stage 0 for the first page, 1 for a later one,
 * which comes with the pages before it (so its items are all the regions loaded so far). request is
 * handed back as given. The app id is the app's own, which the model sends with every call.
 */
public class RegionLoader {
	/**
	 * Regions asked for per page; a merged result grows by up to this many each time.
	 */
	static final int PAGE_SIZE = 10;

	public interface RegionLoadCallback {
		void onBegin();

		void onRegionsLoaded(Exception e, PortalRegions regions, int stage, boolean request);
	}

	public void loadRegions(String appId, String keyword, RegionLoadCallback callback, boolean request) {
		// A first page has no previous result, so the cursor is null and the stage is 0.
		load(keyword, null, callback, request);
	}

	public void loadMoreRegions(String appId, String keyword, PortalRegions prev, RegionLoadCallback callback) {
		// request is always true for a later page.
		load(keyword, prev, callback, true);
	}

	void load(final String keyword, final PortalRegions prev, final RegionLoadCallback callback,
			final boolean request) {
		new ActionRequestTask<PortalRegions>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				PortalRegions page = ZhiyueApplication.getInstance().getZhiyueModel().getRegions(keyword,
						prev == null ? null : prev.getNext(), PAGE_SIZE);
				if (prev != null) {
					// Prepending keeps the earlier pages first. Example: prev's 10 items go in at
					// index 0, so with a new page of 10 the result holds 20, in load order.
					page.getItems().addAll(0, prev.getItems());
				}
				holder.result = page;
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				callback.onBegin();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// The stage is decided by prev alone, so a failed later page still reports 1.
				callback.onRegionsLoaded(e, (PortalRegions) result, prev == null ? 0 : 1, request);
			}
		});
	}
}
