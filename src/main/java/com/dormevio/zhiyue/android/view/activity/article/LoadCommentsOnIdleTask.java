/*
 * A Runnable posted by the answer list's scroll listener. It holds the activity only to reach
 * commentListView when the post runs. Whether anything loads is decided by the guards in
 * loadComments.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * Loads the next page of answers (load mode 2) once the list has stopped scrolling at its last
 * row; LoadCommentsTask does the same while it scrolls to the end.
 */
class LoadCommentsOnIdleTask implements Runnable {

    final ArticleQuestionAnswersActivity activity;

    LoadCommentsOnIdleTask(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentListView.loadComments(2);
    }
}
