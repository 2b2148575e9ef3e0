/*
 * Runs a request task whose query saves the article order choices held by the reverse manager,
 * adding nothing to the result holder.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class SaveReverseTask extends ActionRequestTask<Boolean> {
    final ArticleQuestionAnswersActivity activity;

    SaveReverseTask(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(ActionRequestTask<Boolean>.ResultHolder holder) throws Exception {
        activity.zhiyueModel.getMyArticleReverseManager().saveMyArticleReverse();
    }
}
