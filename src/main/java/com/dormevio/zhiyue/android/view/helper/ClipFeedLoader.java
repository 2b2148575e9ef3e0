/*
 * Each load runs one background call to model.getClipFeed with the clip, the tag and a start
 * cursor. The reply's next cursor is saved in next, which both entry points share, so loadMoreFeed
 * continues from whichever reply arrived last. The callback gets the result, the show type, the
 * load type and any error.
 */
package com.dormevio.zhiyue.android.view.helper;

import com.dormevio.zhiyue.android.api.remote.loader.LoadType;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.view.activity.main.ClipFeedConfig;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * Loads a clip's feed in the background, a page at a time: loadFeed the first page (with the
 * headlines), loadMoreFeed the page after the last one loaded; the callback hears each on the main
 * thread. The clip's articles under the tag are one list, newest first: the special flag, feed
 * type, sort, user and config don't change the request.
 */
public class ClipFeedLoader {
	public interface Callback {
		void onLoaded(CardLink cardLink, int showType, LoadType type, Exception e);

		void onUpdate(UpdateEvent update);

		void onCancelled();
	}

	/** A change to a feed already shown. */
	public static class UpdateEvent {
	}

	final ZhiyueModel model;
	/** Where the page after the last one loaded starts. */
	String next = "0";

	public ClipFeedLoader(ZhiyueModel model) {
		this.model = model;
	}

	public void loadFeed(boolean special, int showType, FeedType feedType, String clipId, String tag, String sort,
			Callback callback, String userId, ClipFeedConfig config) {
		// The first page always starts from "0"; next is replaced only when that page's reply
		// arrives.
		load(showType, clipId, tag, "0", LoadType.REFRESH, callback);
	}

	public void loadMoreFeed(boolean special, int showType, FeedType feedType, String clipId, String tag,
			String sort, Callback callback, String userId, ClipFeedConfig config) {
		// Reads next when called, so a call before any reply asks from "0" again, with the load
		// type MORE.
		load(showType, clipId, tag, next, LoadType.MORE, callback);
	}

	void load(final int showType, final String clipId, final String tag, final String from, final LoadType type,
			final Callback callback) {
		new ActionRequestTask<CardLink>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = model.getClipFeed(clipId, tag, from);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// A failed or empty reply leaves next as it was, so the next loadMoreFeed asks for
				// the same page again.
				if (result != null) {
					next = ((CardLink) result).getNext();
				}
				// Called whether or not the load failed; e tells which.
				callback.onLoaded((CardLink) result, showType, type, e);
			}
		});
	}
}
