/*
 * Wraps Toast.makeText with LENGTH_SHORT, for plain text and for string resources, and turns an
 * exception into a toast.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/** Short toasts: a text, a string resource, or what went wrong. */
public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Shows the exception's message, or the plain failure text when there is none (or no exception). */
	public static void showException(Context context, Exception e) {
		// A null exception, or a message that is empty or only spaces, falls back to
		// R.string.action_fail.
		if (e != null && StringUtils.isNotBlank(e.getMessage())) {
			showToast(context, e.getMessage());
		} else {
			showToast(context, R.string.action_fail);
		}
	}
}
