/*
 * Reports a successful share to the server with the article id, target and text, and hands the
 * reply to ShareResultCallback; failure and cancel are ignored.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.utils.share.ShareHelper;
import com.dormevio.zhiyue.android.utils.share.ShareInfo;
import com.dormevio.zhiyue.android.view.task.ShareReportTask;

class ShareDialogListener implements ShareHelper.ShareListener {

    final ArticleQuestionAnswersActivity activity;

    ShareDialogListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(ShareInfo item) {
        // The callback reaches the activity through this listener's activity field.
        new ShareReportTask(activity.zhiyueModel).report(item.getArticleId(), "", item.getTarget(), item.getShareText(), null, 1, new ShareResultCallback(this));
    }

    @Override
    public void onShareFail(ShareInfo item) {
    }

    @Override
    public void onShareCancel(ShareInfo item) {
    }
}
