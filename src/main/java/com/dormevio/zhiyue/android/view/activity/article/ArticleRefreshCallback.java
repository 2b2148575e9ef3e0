/*
 * Drives the article refresh of the answers activity. onBegin puts the article view and comment
 * list into loading, and handle passes the loaded result to onArticleLoaded. That method ends
 * loading and then either reports an error, or stores the new article, its creator and its stats
 * on the activity before rebinding the views and comments. Nothing is touched once the activity is
 * finishing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.Tracer;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class ArticleRefreshCallback implements ActionRequestTask.ActionCallback {

    final ArticleQuestionAnswersActivity activity;

    ArticleRefreshCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // The result is cast to Article, so the task driving this callback must yield an Article
        // or null.
        onArticleLoaded(ex, (Article) result, count);
    }

    @Override
    public void onBegin() {
        activity.refreshing = true;
        activity.articleView.setLoading(true);
        activity.commentListView.setLoading(true);
    }

    public void onArticleLoaded(Exception ex, Article article, int count) {
        Tracer.beginTracer("ArticleForumActivity_reFresh");
        // Skipping a finishing activity avoids updating views that are being torn down.
        if (!activity.getActivity().isFinishing()) {
            activity.articleView.setLoading(false);
            activity.commentListView.finishLoading();
            if (ex != null) {
                activity.noticeText(ex.getMessage());
                // The error state shows only when no content has been displayed yet.
                if (activity.article == null || activity.article.isContentEmpty()) {
                    activity.loadStateView.showState(0, false);
                }
            } else if (article != null) {
                // keep the pin state of the previously shown article
                if (activity.article != null) {
                    article.setPin(activity.article.getPin());
                }
                activity.article = article;
                activity.articleWrapper.setArticle(article);
                activity.creator = article.getCreator();
                activity.articleStat = article.getStat();
                activity.userStat = article.getUserStat();
                activity.articleView.bind(article, article.getContent());
                // The fields above are assigned before the views are rebound; the author click
                // listeners read creator from the activity.
                activity.refreshViews(null);
                activity.commentListView.setComments(article.getCmts());
                Tracer.endTracer("ArticleForumActivity_reFresh");

            } else {
                // A null article with no exception is treated as a load failure and gets a generic
                // message.
                activity.noticeRes(R.string.load_data_failed);
                if (activity.article == null || activity.article.isContentEmpty()) {
                    activity.loadStateView.showState(0, false);
                }
            }
        }
    }
}
