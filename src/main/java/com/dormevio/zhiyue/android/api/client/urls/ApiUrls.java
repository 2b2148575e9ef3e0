/*
 * Builds server addresses from one host setting. Each call to host() reads the setting again and
 * drops one trailing slash, and the other methods add a path after it.
 */
package com.dormevio.zhiyue.android.api.client.urls;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Addresses of the app's API server. The host is a setting: the system property api.host when it
 * is set, else the string resource api_host.
 */
public class ApiUrls {

	public static String host() {
		String host = System.getProperty("api.host");
		// An empty property counts as unset; the resource lookup needs the app to be created,
		// since getInstance() is null before that.
		if (host == null || host.length() == 0) {
			host = ZhiyueApplication.getInstance().getString(R.string.api_host);
		}
		// Removing the slash keeps url() from doubling it: a host "h/" and the path "user/me" give
		// "h/user/me".
		return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
	}

	public static String url(String path) {
		return host() + "/" + path;
	}

	/** Links to an article's images in its page: the prefix, then the image id. */
	public static String imageUrlPrefix() {
		return host() + "/image/";
	}

	/** Links to a tag: the prefix, '/', then the tag. */
	public static String tagUrlPrefix() {
		return host() + "/tag";
	}

	/** Links into the app: the prefix, a type letter, '/', then an id. */
	public static String linkUrlPrefix() {
		return host() + "/link/";
	}
}
