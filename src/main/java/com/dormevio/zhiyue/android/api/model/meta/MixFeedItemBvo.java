/*
 * Holds one feed row from a page of help questions: the article to show and its place in the feed.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** One row of a feed: an article and its position in the feed. */
public class MixFeedItemBvo {
	VoArticleDetail article;
	int position;

	public VoArticleDetail getArticle() {
		return article;
	}

	public int getPostion() {
		return position;
	}
}
