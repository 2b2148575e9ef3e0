package com.dormevio.zhiyue.android.model.meta.user;

/** The current user, as the server reports it. */
public class User {
	String userId;
	String name;
	String avatar;
	boolean anonymous;
	/** "1" for a warm user (one who answers help questions). */
	String isWarmUser;
	/** Whether a phone number is bound to the account. */
	boolean binded;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public String getIsWarmUser() {
		return isWarmUser;
	}

	public boolean getBooleanIsWarmUser() {
		return "1".equals(isWarmUser);
	}

	public boolean isBinded() {
		return binded;
	}
}
