/*
 * Submits a text-and-image draft by uploading its images and, only when that upload returns no
 * message, calling the model's grab request with the draft's article id alone. onResult() lowers
 * the controller's pending count and reports the outcome. On success it also clears the picker's
 * changed flag and reapplies the target, and it always notifies the submit listener.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.CommentDraftUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask.SubmitCallback;

import org.apache.http.HttpException;

class TextImageSubmitCallback implements SubmitCallback {
  final CuttInputController.CommentSubmitTask owner;
  final TextImageCommentDraft draft;

  TextImageSubmitCallback(CuttInputController.CommentSubmitTask owner, TextImageCommentDraft draft) {
    this.owner = owner;
    this.draft = draft;
  }

  @Override
  public void onResult(boolean success, ActionMessage message) {
    // The pending count drops once per result, on success and failure alike.
    owner.owner.pendingCount--;
    owner.owner.onSubmitFinished(success);
    if (success) {
      owner.owner.imagePicker.setChanged(false);
      // The target listener is told to reset only when the current comment id equals the string
      // "0"; setTarget then reapplies the same three ids.
      if (owner.owner.targetListener != null && StringUtils.equals(owner.owner.getCommentId(), "0"))
        owner.owner.targetListener.onTargetReset("");
      owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
    }
    if (owner.owner.submitListener != null)
      owner.owner.submitListener.onSubmitted(message, success);
  }

  @Override
  public ActionMessage submit()
    throws HttpException, ApiException {
    CommentDraftUploader uploader = new CommentDraftUploader();
    ActionMessage message = uploader.uploadImages(owner.owner.zhiyueModel, draft.getImages());
    if (message == null)
      message = owner.owner.zhiyueModel.commentGrab(draft.getArticleId());
    return message;
  }
}
