/*
 * Holds one comment or answer as both server data and on-screen state. liked, likes, agreeUsers,
 * beUsed, replys and replies have setters, so a like, an accept or new replies can be shown by
 * changing the bean in place. It is built either empty or from the fields a CommentBvo carries, as
 * in ArticleBuilder.transform.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;

import java.util.List;

/**
 * A comment on an article (on a help question: an answer): its author, text, likes, whether the
 * question's owner accepted it, and its first replies with the count of all of them.
 */
public class ArticleComment {
	String id;
	/** The author's user id. */
	String creater;
	String userName;
	String userImageId;
	UserInfo user;
	long createTime;
	/** 0 text; other types (voice, ...) are not shown on the Q&A screen. */
	int type;
	String text;
	/** 1 when the current user liked it. */
	int liked;
	int likes;
	List<AgreeUser> agreeUsers;
	/** 1 when accepted as the answer. */
	int beUsed;
	List<CommentBvo> replys;
	int replies;
	/** A voice comment's length in seconds. */
	long duration;

	/**
	 * Leaves every field at its default: null strings, lists and user, and 0 for the time, counts,
	 * type and flags.
	 */
	ArticleComment() {
	}

	/**
	 * Sets only the six fields a server comment gives. type stays 0, so the comment counts as
	 * text, and liked, likes, beUsed and replies stay 0.
	 */
	public ArticleComment(String id, String creater, String userName, String userImageId, String text, long createTime) {
		this.id = id;
		this.creater = creater;
		this.userName = userName;
		this.userImageId = userImageId;
		this.text = text;
		this.createTime = createTime;
	}

	public String getId() {
		return id;
	}

	public String getCreater() {
		return creater;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImageId() {
		return userImageId;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public List<AgreeUser> getAgreeUsers() {
		return agreeUsers;
	}

	public void setAgreeUsers(List<AgreeUser> agreeUsers) {
		this.agreeUsers = agreeUsers;
	}

	/**
	 * Only exactly 1 counts as accepted, and 0 or any other value reads false. getBeUsed returns
	 * the raw int.
	 */
	public boolean isBeUsed() {
		return beUsed == 1;
	}

	public int getBeUsed() {
		return beUsed;
	}

	public void setBeUsed(int beUsed) {
		this.beUsed = beUsed;
	}

	public List<CommentBvo> getReplys() {
		return replys;
	}

	public void setReplys(List<CommentBvo> replys) {
		this.replys = replys;
	}

	public int getReplies() {
		return replies;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}
}
