/*
 * Names the feed kinds; ClipFeedConfig carries one as feedType.
 */
package com.dormevio.zhiyue.android.view.activity.main.feed;

/** The kinds of feed a page loads. */
public enum FeedType {
	CLIP_FEED
}
