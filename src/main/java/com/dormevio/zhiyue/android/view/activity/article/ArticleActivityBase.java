/*
 * onSlideCreate sets up the app, its model and an empty ArticleHolder for subclasses to fill.
 * initHeader replaces the back button's plain finish handler with ArticleBackClickListener. The
 * back key routes through goBack, so subclasses can change back behavior in one place.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;

/**
 * Base of the article screens: the app, the model and the holder of the shown article. The header's
 * back button and the back key go back (goBack).
 */
public class ArticleActivityBase extends ZhiyueSlideActivity {
	public static final String ARTICLE_ID = "article_id";

	ZhiyueApplication zhiyueApplication;
	ZhiyueModel zhiyueModel;
	ArticleHolder articleHolder;

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		zhiyueApplication = (ZhiyueApplication) getApplication();
		zhiyueModel = zhiyueApplication.getZhiyueModel();
		// The holder starts with no article, so getArticle returns null until a subclass sets one.
		articleHolder = new ArticleHolder(this);
	}

	@Override
	protected void initHeader() {
		// super runs first: it shows the button and sets a finish listener, which the next line
		// then replaces.
		super.initHeader();
		findViewById(R.id.header_back).setOnClickListener(new ArticleBackClickListener(articleHolder, this));
	}

	public Article getArticle() {
		return articleHolder.getArticle();
	}

	public void goBack() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Overrides the platform default, so the back key follows whatever goBack does.
		goBack();
	}

	/** The article a screen shows. */
	public static class ArticleHolder {
		final ArticleActivityBase activityBase;
		Article article;

		ArticleHolder(ArticleActivityBase activityBase) {
			this.activityBase = activityBase;
		}

		public Article getArticle() {
			return article;
		}

		/**
		 * Package-private, so only code in this package, such as ArticleActivityView.showArticle,
		 * sets the article.
		 */
		void setArticle(Article article) {
			this.article = article;
		}
	}
}
