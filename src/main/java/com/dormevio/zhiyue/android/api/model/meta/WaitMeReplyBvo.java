/*
 * Wraps the rows of one page of questions; next is passed back as the offset until it is "-1".
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/** A page of help questions; next is the offset of the page after it, "-1" after the last page. */
public class WaitMeReplyBvo {
	List<MixFeedItemBvo> articles;
	String next;

	public List<MixFeedItemBvo> getArticles() {
		return articles;
	}

	public String getNext() {
		return next;
	}
}
