/*
 * Relays the stages of posting an article to HelpTougaoActivity. Start, success and failure record
 * post state 1, 2 and 3 for the draft. On start and success the clip's notification is also
 * updated or cancelled, but only when the activity shows notifications.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ArticlePoster;

class TougaoPostListener implements ArticlePoster.PostCallback {
    final HelpTougaoActivity activity;

    TougaoPostListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ActionMessage next) {
        if (this.activity.showsNotification()) {
            this.activity.postNotifier.cancel(this.activity.clipId);
        }
        // The server message's extra is stored with the success state; failure stores null
        // instead.
        this.activity.updatePostState(this.activity.postDraft, 2, next.getExtra());
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1);
        this.activity.closeAfterPost();
    }

    @Override
    public void onFailure(ActionMessage next) {
        this.activity.showPostFailure(next);
        this.activity.updatePostState(this.activity.postDraft, 3, null);
    }

    @Override
    public void onStart() {
        if (this.activity.showsNotification()) {
            this.activity.postNotifier.showStatus(1, this.activity.clipId);
        }
        // Cancels the notification with tag "10001" and id 10001 before the post begins, whether
        // or not the activity shows notifications.
        this.activity.notificationManager.cancel("10001", 10001);
        this.activity.updatePostState(this.activity.postDraft, 1, null);
    }
}
