/*
 * Creates the app-wide model and display helper when the process starts, and stores itself in a
 * static field so that other code reaches them through getInstance(). Settings come from the app's
 * resources: the app id, the UI style, the card templates and the article settings. The article
 * settings are built on the first request and then kept.
 */
package com.dormevio.zhiyue.android;

import android.app.Application;
import android.util.DisplayMetrics;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleConfig;

/** The app: its model, settings and display. */
public class ZhiyueApplication extends Application {
	/**
	 * Set only in onCreate, so getInstance() returns null before the app has been created.
	 */
	static ZhiyueApplication instance;

	ZhiyueModel zhiyueModel;
	DisplayHelper displayHelper;
	ArticleConfig articleConfig;

	public static ZhiyueApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the model is built, so code that runs while the model is built can already
		// reach the app.
		instance = this;
		zhiyueModel = new ZhiyueModel(this);
		displayHelper = new DisplayHelper();
	}

	public ZhiyueModel getZhiyueModel() {
		return zhiyueModel;
	}

	public String getAppId() {
		return getString(R.string.app_id);
	}

	/** 2 is the white style. */
	public int getUiStyle() {
		return getResources().getInteger(R.integer.ui_style);
	}

	public DisplayMetrics getDisplayMetrics() {
		return displayHelper.getDisplayMetrics();
	}

	/** The feed card templates the app shows; a template's show type is its place (CardLink.getType). */
	public String[] getTypeConfig() {
		return getResources().getStringArray(R.array.card_templates);
	}

	public DisplayHelper getDisplayHelper() {
		return displayHelper;
	}

	/** How articles are shown, from the app's settings. */
	public ArticleConfig getArticleConfig() {
		// Built once from the boolean resource and reused on every later call.
		if (articleConfig == null) {
			articleConfig = new ArticleConfig(getResources().getBoolean(R.bool.article_image_viewer));
		}
		return articleConfig;
	}

	public boolean isImageViewerEnabled() {
		return getArticleConfig().isImageViewer();
	}

	/**
	 * Not static: it reads the display metrics from this app's resources anew on each call.
	 */
	public class DisplayHelper {
		public DisplayMetrics getDisplayMetrics() {
			return getResources().getDisplayMetrics();
		}
	}
}
