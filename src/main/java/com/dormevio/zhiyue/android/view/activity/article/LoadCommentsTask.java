package com.dormevio.zhiyue.android.view.activity.article;

/**
 * Loads the next page of answers (load mode 2) when the list has scrolled to its end.
 */
class LoadCommentsTask implements Runnable {

    final ArticleQuestionAnswersActivity activity;

    LoadCommentsTask(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentListView.loadComments(2);
    }
}
