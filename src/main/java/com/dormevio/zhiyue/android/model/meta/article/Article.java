/*
 * Holds one article's data in nested beans: Content for the HTML text and images, and Stat for the
 * agree, comment and share counts. UserStat holds the current user's agree flag, and Urls,
 * LikeNotice and ArticleMeta hold the extras. Most fields are only read through getters. The
 * setters on Article, Stat and UserStat change the agree state, the counts, the agree users and
 * pin on the bean in place.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.List;
import java.util.Map;

/**
 * An article as the server shows it to the current user: its content, the users it names, its
 * counts, who agreed with it and the user's own state.
 */
public class Article {
	String id;
	String itemId;
	String title;
	/** 0 when the article is not public. */
	int share;
	/** 1 when sharing earns a score, through the score page in urls. */
	int shareExtScore;
	Urls urls;
	Content content;
	/** The users the article names, by user id. */
	Map<String, User> users;
	Stat stat;
	/**
	 * This flag is separate from userStat.agreed. setAgreed writes only this top-level flag and
	 * leaves the UserStat flag as it was.
	 */
	boolean agreed;
	UserStat userStat;
	List<AgreeUser> agreeUsers;
	/** Set while a like would notify the author. */
	LikeNotice likeNotice;
	ArticleMeta meta;
	/** A help question's author, first answers and accepted answer (blank: none yet). */
	UserInfo creator;
	List<ArticleComment> cmts;
	String usedCommentId;
	/** Kept from the feed the article was opened from; the article's own load doesn't carry it. */
	int pin;

	public String getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public int getShare() {
		return share;
	}

	public int getShareExtScore() {
		return shareExtScore;
	}

	public Urls getUrls() {
		return urls;
	}

	public Content getContent() {
		return content;
	}

	public Map<String, User> getUsers() {
		return users;
	}

	public Stat getStat() {
		return stat;
	}

	public void setAgreed(boolean agreed) {
		this.agreed = agreed;
	}

	public UserStat getUserStat() {
		return userStat;
	}

	public List<AgreeUser> getAgreeUsers() {
		return agreeUsers;
	}

	public void setAgreeUsers(List<AgreeUser> agreeUsers) {
		// Replaces the list reference, so the caller's list itself is kept rather than a copy.
		this.agreeUsers = agreeUsers;
	}

	public LikeNotice getLikeNotice() {
		return likeNotice;
	}

	public ArticleMeta getMeta() {
		return meta;
	}

	public UserInfo getCreator() {
		return creator;
	}

	public List<ArticleComment> getCmts() {
		return cmts;
	}

	public String getUsedCommentId() {
		return usedCommentId;
	}

	public int getPin() {
		return pin;
	}

	public void setPin(int pin) {
		this.pin = pin;
	}

	/** True when there is no text to show. */
	public boolean isContentEmpty() {
		// Null content, null text and "" all count as empty. Text of only spaces or markup does
		// not, so " " gives false.
		return content == null || content.text == null || content.text.length() == 0;
	}

	public static class Urls {
		/**
		 * The score page's URL is a String here, while getShareExtScore on Article returns the int
		 * flag of the same name.
		 */
		String shareExtScore;

		/** The page that shares the article with a score. */
		public String getShareExtScore() {
			return shareExtScore;
		}
	}

	/** The article's HTML text and its images, whose files are downloaded apart. */
	public static class Content {
		String text;
		List<ImageInfo> imageInfos;
		List<String> imageUrls;

		public String getText() {
			return text;
		}

		public List<ImageInfo> getImageInfos() {
			return imageInfos;
		}

		/** The download address of each image, in the order of getImageInfos. */
		public List<String> getImageUrls() {
			return imageUrls;
		}
	}

	/**
	 * These are counts with setters, so after the user agrees, comments or shares, the numbers can
	 * be updated on this bean. Nothing here keeps them in step with the server.
	 */
	public static class Stat {
		int agrees;
		int commentCount;
		int shareCount;

		public int getCommentCount() {
			return commentCount;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public int getShareCount() {
			return shareCount;
		}

		public void setShareCount(int shareCount) {
			this.shareCount = shareCount;
		}

		public int getAgrees() {
			return agrees;
		}

		public void setAgrees(int agrees) {
			this.agrees = agrees;
		}
	}

	/** The current user's own state on the article. */
	public static class UserStat {
		/**
		 * This is the flag read back through getUserStat().isAgreed(). Changing it doesn't touch
		 * Article.agreed.
		 */
		boolean agreed;

		public boolean isAgreed() {
			return agreed;
		}

		public void setAgreed(boolean agreed) {
			this.agreed = agreed;
		}
	}

	/** What a like can tell the article's author; the hint says so to the reader. */
	public static class LikeNotice {
		String articleId;
		String hint;

		public String getArticleId() {
			return articleId;
		}

		public String getHint() {
			return hint;
		}
	}
}
