/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/** The app's debug log. */
public class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
