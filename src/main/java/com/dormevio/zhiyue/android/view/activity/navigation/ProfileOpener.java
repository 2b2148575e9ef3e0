/*
 * Starts UserProfileActivity with the user id, plus the avatar and name when the caller has them.
 * Both overloads end in the same intent.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;

/**
 * Opens a user's profile screen, by id alone or with the avatar and name the caller already has.
 * The boolean the callers pass (always false) is not used.
 */
public class ProfileOpener {

	public static void open(Activity activity, String userId, boolean flag) {
		// Avatar and name travel as null extras, so the profile screen reads them as absent.
		open(activity, userId, null, null, flag);
	}

	public static void open(Activity activity, String userId, String avatar, String name, boolean flag) {
		Intent intent = new Intent(activity, UserProfileActivity.class);
		intent.putExtra(UserProfileActivity.USER_ID, userId);
		// Passing the avatar and name lets the profile screen show them before it loads anything
		// itself.
		intent.putExtra(UserProfileActivity.AVATAR, avatar);
		intent.putExtra(UserProfileActivity.NAME, name);
		activity.startActivity(intent);
	}
}
