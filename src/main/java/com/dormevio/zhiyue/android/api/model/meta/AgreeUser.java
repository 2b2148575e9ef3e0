/*
 * Holds one entry of an article's user list as the server sends it; only the id and the avatar can
 * be changed afterwards.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** A user listed under an article (who liked or helped): who they are, their level and expertise, and when. */
public class AgreeUser {
	String userId;
	String name;
	String avatar;
	String level;
	String desc;
	long time;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLevel() {
		return level;
	}

	public String getDesc() {
		return desc;
	}

	public long getTime() {
		return time;
	}
}
