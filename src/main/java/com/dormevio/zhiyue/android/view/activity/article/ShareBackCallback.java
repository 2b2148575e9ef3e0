/*
 * When the user comes back from sharing, adds one to the loaded article's share count; does
 * nothing if the article or its stat is missing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.utils.share.ShareBackHelper;

class ShareBackCallback implements ShareBackHelper.BackActivityCallback {

    final ArticleQuestionAnswersActivity activity;

    ShareBackCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackActivityDo() {
        if (activity.article != null && activity.article.getStat() != null) {
            activity.article.getStat().setShareCount(activity.article.getStat().getShareCount() + 1);
        }
    }
}
