/*
 * Starts the in-app web page screen with a title and a URL; openUrl is the short form for callers
 * that have only those two.
 */
package com.dormevio.zhiyue.android.view.activity.router;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.web.LocalWebActivity;

/**
 * Opens web pages inside the app. The flags and the extra the callers pass concern only a full
 * browser screen (its header and sharing); the page screen here shows the title and the page.
 */
public class ArticleLocalRouter {

	public static void openWebPage(Activity activity, String title, String url, boolean flag1, boolean flag2,
			String extra, boolean flag3) {
		Intent intent = new Intent(activity, LocalWebActivity.class);
		intent.putExtra(LocalWebActivity.TITLE, title);
		intent.putExtra(LocalWebActivity.URL, url);
		// Started from the given activity, so the page opens on top of it and Back returns there.
		activity.startActivity(intent);
	}

	public static void openUrl(Activity activity, String url, String title) {
		openWebPage(activity, title, url, false, true, null, true);
	}
}
