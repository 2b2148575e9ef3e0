package com.dormevio.zhiyue.android.view.activity.article;

class LoadCommentsTaskAlt implements Runnable {

    final ArticleQuestionAnswersActivity activity;

    LoadCommentsTaskAlt(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentListView.loadComments(2);
    }
}
