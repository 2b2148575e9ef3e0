/*
 * Supplies the post step for ArticlePoster. post sends the activity's draft text, title, clip id,
 * contact flag and tag id through zhiyueModel. onResult then updates the posting notification for
 * that clip.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ArticlePoster;

import org.apache.http.HttpException;

class PostArticleTask implements ArticlePoster.PostAction {
    final HelpTougaoActivity activity;

    PostArticleTask(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public ActionMessage post() throws HttpException, ApiException {
        // The contact flag is 1 when the draft has a contact and 0 otherwise. Both empty strings
        // are passed through unchanged.
        return this.activity.zhiyueModel.postArticle(this.activity.postDraft.getPostText(), "", this.activity.postDraft.getTitle(), "", this.activity.clipId, this.activity.postDraft.hasContact() ? 1 : 0, this.activity.tagId);
    }

    @Override
    public void onResult(boolean result, ActionMessage next) {
        // Success only cancels the clip's notification. Failure shows status 3 for the clip, then
        // a toast with the server message if that message is not blank.
        if (result) {
            this.activity.postNotifier.cancel(this.activity.clipId);
            return;
        }
        this.activity.postNotifier.showStatus(3, this.activity.clipId);
        if (StringUtils.isNotBlank(next.getMessage())) {
            this.activity.showToast(next.getMessage());
        }
    }
}
