/*
 * On retry, restarts the article refresh and switches the load state view back to state 0 with its
 * flag set.
 */
package com.dormevio.zhiyue.android.view.activity.article;

class RefreshRetryCallback implements LoadStateView.RetryListener {

    final ArticleQuestionAnswersActivity activity;

    RefreshRetryCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.refreshArticle();
        activity.loadStateView.showState(0, true);
    }
}
