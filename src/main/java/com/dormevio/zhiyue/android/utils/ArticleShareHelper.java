/*
 * Starts ArticleQuestionAnswersActivity for an article the screen already holds, passing its id
 * and title as intent extras.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.view.activity.article.ArticleQuestionAnswersActivity;

/** Opens articles from a screen. */
public class ArticleShareHelper {
	final Activity activity;

	public ArticleShareHelper(Activity activity) {
		this.activity = activity;
	}

	/** Opens the article's question-and-answers screen. */
	public void openArticle(VoArticleDetail article) {
		Intent intent = new Intent(activity, ArticleQuestionAnswersActivity.class);
		// Both extras are copied from the article at the moment of the call, so later changes to
		// the article are not seen by the opened screen.
		intent.putExtra(ArticleQuestionAnswersActivity.ARTICLE_ID, article.getId());
		intent.putExtra(ArticleQuestionAnswersActivity.TITLE, article.getTitle());
		activity.startActivity(intent);
	}
}
