/*
 * Returns the resource id it is given unchanged and never consults the context.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/**
 * Maps a resource to its themed variant. The app ships one theme, so each resource is its own
 * variant.
 */
public class ThemeUtils {

	public static int getResourceId(Context context, int resId) {
		return resId;
	}
}
