/*
 * Holds only getters, with no setters or constructor, so the code and message are never changed
 * here.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** The server's answer to liking or unliking a comment: code 0 = done, else the message says why not. */
public class LikeCommentMeta {
	int code;
	String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
