/*
 * Holds a server's reply to an action. ZhiyueModel reads code and message first to decide whether
 * the call succeeded, then the caller reads the reward, the posted comment or the extra.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** The server's answer to an action: a code (0 = done), a message, and an extra payload. */
public class ActionMessage {
	/**
	 * An int, so a reply without a code reads as 0, the same as done.
	 */
	int code;
	String message;
	String extra;
	/** What posting an answer earned (type 1: points, num of them); null when nothing. */
	Reward reward;
	/** The answer or reply a post made. */
	CommentBvo commentBvo;

	public ActionMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public Reward getReward() {
		return reward;
	}

	public CommentBvo getCommentBvo() {
		return commentBvo;
	}

	public static class Reward {
		int type;
		int num;

		public int getType() {
			return type;
		}

		public int getNum() {
			return num;
		}
	}
}
