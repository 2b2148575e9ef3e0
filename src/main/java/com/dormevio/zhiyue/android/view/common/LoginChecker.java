/*
 * Gates actions on a signed-in user: a null or anonymous user opens the sign-in screen and makes
 * needLogin return true.
 */
package com.dormevio.zhiyue.android.view.common;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/** The login gate for actions that need a signed-in user. */
public class LoginChecker {

	/** True when there is no signed-in user; the login screen is then opened. */
	public static boolean needLogin(User user, Activity activity) {
		if (user == null || user.isAnonymous()) {
			// Started without a request code, so the caller is not told when sign-in finishes.
			VipLoginActivity.start(activity, false);
			return true;
		}
		return false;
	}
}
