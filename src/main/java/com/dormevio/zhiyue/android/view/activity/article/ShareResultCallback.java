/*
 * Applies the server's reply to a share report: handle casts the result to ActionMessage, and
 * onShareResult acts only on a clean success.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class ShareResultCallback implements ActionRequestTask.ActionCallback {

    final ShareDialogListener shareListener;

    ShareResultCallback(ShareDialogListener listener) {
        this.shareListener = listener;
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        onShareResult(ex, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
    }

    public void onShareResult(Exception ex, ActionMessage result, int count) {
        // Needs no exception, a non-null result with code 0, and a loaded article with a stat;
        // otherwise nothing changes.
        if (ex == null && result != null && result.getCode() == 0 && shareListener.activity.article != null && shareListener.activity.article.getStat() != null) {
            shareListener.activity.shareSNSManager.clear(shareListener.activity.article.getId());
            // For example, a share count of 4 becomes 5.
            shareListener.activity.article.getStat().setShareCount(shareListener.activity.article.getStat().getShareCount() + 1);
        }
    }
}
