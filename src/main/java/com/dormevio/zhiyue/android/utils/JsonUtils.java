/*
 * Serializes any object to JSON text through one shared Gson instance, which every call to
 * Writer.toJson reuses.
 */
package com.dormevio.zhiyue.android.utils;

import com.google.gson.Gson;

/** JSON for the app's beans, through Gson. */
public class JsonUtils {
	static final Gson gson = new Gson();

	public static class Writer {

		public static String toJson(Object value) {
			return gson.toJson(value);
		}
	}
}
