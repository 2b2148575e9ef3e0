package com.dormevio.zhiyue.android.model.meta.user;

/** The current user, as the server reports it. */
public class User {
	String userId;
	String name;
	boolean anonymous;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public boolean isAnonymous() {
		return anonymous;
	}
}
