package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

/** Opens and shares articles from a screen. */
public class ArticleShareHelper {
	final Activity activity;

	public ArticleShareHelper(Activity activity) {
		this.activity = activity;
	}
}
