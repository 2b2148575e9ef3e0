/*
 * Holds one answer or reply as the server returns it, both from the reply lists and inside
 * ActionMessage after a post. helperType tells a plain reply from the thanks reply by the
 * constants below.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * A reply under an answer (parentCommentId: the answer), or a new answer (blank parent). A reply
 * of the thanks type is the owner's thanks for accepting the answer.
 */
public class CommentBvo {
	/**
	 * Compare getHelperType() with these; an int field absent from the reply reads as 0, which is
	 * HELPER_TYPE_NORMAL.
	 */
	public static final int HELPER_TYPE_NORMAL = 0;
	public static final int HELPER_TYPE_HELP_COMMENT = 1;
	public static final int HELPER_TYPE_USED_THANKS = 2;

	String id;
	String parentCommentId;
	int helperType;
	String userId;
	String name;
	/** The author's avatar. */
	String image;
	String text;
	/** The thanks text. */
	String message;
	long createTime;

	public String getId() {
		return id;
	}

	public String getParentCommentId() {
		return parentCommentId;
	}

	public int getHelperType() {
		return helperType;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public String getMessage() {
		return message;
	}

	public long getCreateTime() {
		return createTime;
	}
}
