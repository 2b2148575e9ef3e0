/*
 * An input listener for the comment controller whose onInput does nothing with the content it
 * receives.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputController;

class EmptyInputListener implements CommentInputController.InputListener {

    final ArticleQuestionAnswersActivity activity;

    EmptyInputListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
    }
}
