/*
 * Opens the enrollment URL of the article meta captured at construction whenever the view is
 * clicked, routing it locally from the helper's article view with an empty title.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.view.activity.router.ArticleLocalRouter;

class EnrollClickListener implements View.OnClickListener {

    final ArticleActivityView.ArticleActivityViewHelper helper;
    final ArticleMeta meta;

    EnrollClickListener(ArticleActivityView.ArticleActivityViewHelper helper, ArticleMeta meta) {
        this.helper = helper;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        ArticleLocalRouter.openUrl(helper.articleView, meta.getEnrollUrl(), "");
    }
}
