package com.dormevio.zhiyue.android.api.model.meta;

/** One user listed under an article: who they are, their level and expertise, and when they helped. */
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
