/*
 * Forwards each pull-to-refresh event from the article refresh view to the forum activity, which
 * reloads the article in response.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.component.ArticleRefreshView;

class ArticleForumRefreshListener implements ArticleRefreshView.ArticleRefreshListener {

    final ArticleForumActivity activity;

    ArticleForumRefreshListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadArticle();
    }
}
