package com.dormevio.zhiyue.android.api.model.meta;

/** A user who agreed with (liked) an article or comment. */
public class AgreeUser {
	String userId;
	String avatar;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
