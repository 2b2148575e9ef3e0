/*
 * Plain data holder for the current user: each getter returns its field unchanged, with no
 * defaults or checks, so the string and object fields can be null and the two flags default to
 * false.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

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
	/** The region the user lives in, null when none is set. */
	PortalRegion region;
	/** The warm user's record (its expertise), null for others. */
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

	public boolean isAnonymous() {
		return anonymous;
	}

	public String getIsWarmUser() {
		return isWarmUser;
	}

	/**
	 * True only for the exact string "1"; null, "0" or any other text reads as not warm, so use
	 * this rather than getIsWarmUser when a flag is needed.
	 */
	public boolean getBooleanIsWarmUser() {
		return "1".equals(isWarmUser);
	}

	public boolean isBinded() {
		return binded;
	}

	public PortalRegion getRegion() {
		return region;
	}

	public HelpUser getHelpUser() {
		return helpUser;
	}
}
