/*
 * The article id and text are fixed at construction; target is null until ShareHelper sets it when
 * a channel is picked.
 */
package com.dormevio.zhiyue.android.utils.share;

/** One share of an article: the text sent, and the channel it went to (target, its name). */
public class ShareInfo {
	final String articleId;
	final String shareText;
	String target;

	public ShareInfo(String articleId, String shareText) {
		this.articleId = articleId;
		this.shareText = shareText;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getShareText() {
		return shareText;
	}

	public String getTarget() {
		return target;
	}
}
