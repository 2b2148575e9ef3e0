/*
 * Holds one user of a warm-user list; helpUser is the shared user model's HelpUser and is null
 * when the user is not warm.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.user.HelpUser;

/** A user as the warm-user lists show one: name, avatar and, for a warm user, what the user does. */
public class VoUserMe {
	String userId;
	String name;
	String avatar;
	HelpUser helpUser;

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
}
