/*
 * Holds the accept answer's result and message, and the updated answer, which is reached through
 * getData().getComment().
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** The server's answer to accepting an answer: result 0 = done, with the answer's replies now. */
public class ActionCommentAccept {
	int result;
	String message;
	Data data;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		ArticleComment comment;

		public ArticleComment getComment() {
			return comment;
		}
	}
}
