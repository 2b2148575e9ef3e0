package com.dormevio.zhiyue.android.api.model.meta;

/** The name and avatar of a user shown beside an article. */
public class UserInfo {
	String name;
	String avatar;

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}
}
