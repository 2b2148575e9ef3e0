package com.dormevio.zhiyue.android.view.activity.article;

/**
 * Runnable that asks the comment list to load with argument 2.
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
