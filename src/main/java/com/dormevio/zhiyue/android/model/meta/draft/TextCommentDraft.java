/*
 * An immutable bean whose fields are all final and set once by the constructor. The subclasses add
 * voice or image parts on top, and the comment type passes through unchanged.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * A comment waiting to be posted: its time, its target (the article, its item and the comment it
 * answers, "0" for none), its text, whether it is anonymous, and the comment type.
 */
public class TextCommentDraft {
	/**
	 * time is kept on the draft but has no getter here, so only this package's code can read it.
	 */
	final long time;
	final String articleId;
	final String articleItemId;
	final String commentId;
	final String postText;
	final boolean anonymous;
	final int commentType;

	public TextCommentDraft(long time, String articleId, String articleItemId, String commentId, String postText,
			boolean anonymous, int commentType) {
		this.time = time;
		this.articleId = articleId;
		this.articleItemId = articleItemId;
		this.commentId = commentId;
		this.postText = postText;
		this.anonymous = anonymous;
		this.commentType = commentType;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getArticleItemId() {
		return articleItemId;
	}

	public String getCommentId() {
		return commentId;
	}

	public String getPostText() {
		return postText;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public int getCommentType() {
		return commentType;
	}
}
