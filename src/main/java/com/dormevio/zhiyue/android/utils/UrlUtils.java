/*
 * Percent-encodes a URL through Uri.encode, letting ':' and '/' through unchanged.
 */
package com.dormevio.zhiyue.android.utils;

import android.net.Uri;

/** URLs in the form a web page holds them. */
public class UrlUtils {

	/** Percent-encodes what a URL may not hold as it is, keeping its ':' and '/'. */
	public static String encode(String url) {
		// For example, "a b/c.jpg" becomes "a%20b/c.jpg"; other reserved characters such as '?'
		// and '&' are encoded too.
		return Uri.encode(url, ":/");
	}
}
