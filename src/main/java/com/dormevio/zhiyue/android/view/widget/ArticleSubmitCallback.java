/*
 * Submits a text-and-image comment draft in two stages, then updates the input controller that is
 * reached through the submit task's owner. submit() uploads the draft's images first and posts the
 * comment only when that upload returns no message. onResult() then re-enables input and hides
 * progress. On success it also clears the picker's changed flag and reapplies the target. It
 * always notifies the submit listener last.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.CommentDraftUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask.SubmitCallback;

import org.apache.http.HttpException;

class ArticleSubmitCallback implements SubmitCallback {
  final CuttInputController.CommentSubmitTask owner;
  final TextImageCommentDraft draft;

  ArticleSubmitCallback(CuttInputController.CommentSubmitTask owner, TextImageCommentDraft draft) {
    this.owner = owner;
    this.draft = draft;
  }

  @Override
  public void onResult(boolean success, ActionMessage message) {
    owner.owner.setInputEnabled(true);
    if (owner.owner.progressView != null)
      owner.owner.progressView.setVisibility(View.INVISIBLE);
    owner.owner.onSubmitFinished(success);
    if (success) {
      owner.owner.imagePicker.setChanged(false);
      if (owner.owner.targetListener != null && StringUtils.equals(owner.owner.getCommentId(), "0"))
        owner.owner.targetListener.onTargetReset("");
      owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
      // Show type 1 either clears the input or hides it, depending on stayVisible; type 2
      // collapses it; any other type leaves the view as it is.
      if (owner.owner.showType == 1) {
        if (owner.owner.stayVisible)
          owner.owner.resetInput();
        else
          owner.owner.setVisible(false);
      } else
      if (owner.owner.showType == 2)
        owner.owner.collapse();
    }
    if (owner.owner.submitListener != null)
      owner.owner.submitListener.onSubmitted(message, success);
  }

  @Override
  public ActionMessage submit()
    throws HttpException, ApiException {
    CommentDraftUploader uploader = new CommentDraftUploader();
    ActionMessage message = uploader.uploadImages(owner.owner.zhiyueModel, draft.getImages());
    // A non-null message from the image upload is returned as the result as it is, so the comment
    // is not posted; otherwise the image ids collected by the uploader are sent with the text.
    if (message == null)
      message = owner.owner.zhiyueModel.commentArticle(draft.getArticleId(), draft.getArticleItemId(), draft.getCommentId(), draft.getPostText(), false, uploader.imageIds, draft.getCommentType());
    return message;
  }
}
