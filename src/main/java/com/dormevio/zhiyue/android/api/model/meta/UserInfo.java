/*
 * Holds the user shown beside an article. It is either read from the server or built from the
 * current User by the public constructor.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.user.User;

/** The name and avatar of a user shown beside an article. */
public class UserInfo {
	String userId;
	String name;
	String avatar;
	HelpUser helpUser;

	/**
	 * Leaves every field null.
	 */
	UserInfo() {
	}

	/** The current user as shown beside what they post; null gives an empty one. */
	public UserInfo(User user) {
		if (user != null) {
			userId = user.getUserId();
			name = user.getName();
			avatar = user.getAvatar();
			if (user.getHelpUser() != null) {
				// Only the tag name is copied, into a new HelpUser; a user without a help user
				// keeps helpUser null.
				helpUser = new HelpUser();
				helpUser.tagName = user.getHelpUser().getTagName();
			}
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public HelpUser getHelpUser() {
		return helpUser;
	}

	public static class HelpUser {
		String tagName;

		public String getTagName() {
			return tagName;
		}
	}
}
