package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.CommentDraftUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask.SubmitCallback;

import org.apache.http.HttpException;

/**
 * Submits through commentGrab after an image upload. It counts down pendingCount when the result
 * arrives.
 */
class TextImageSubmitCallback implements SubmitCallback {
  final CuttInputController.CommentSubmitTask owner;
  final TextImageCommentDraft draft;

  TextImageSubmitCallback(CuttInputController.CommentSubmitTask commentsubmittask, TextImageCommentDraft textimagecommentdraft) {
    owner = commentsubmittask;
    draft = textimagecommentdraft;
  }

  @Override
  public void onResult(boolean flag, ActionMessage actionmessage) {
    // Decremented before onSubmitFinished, so the count there already excludes this submit.
    owner.owner.pendingCount--;
    owner.owner.onSubmitFinished(flag);
    if (flag) {
      owner.owner.imagePicker.setChanged(false);
      // A comment id of "0" resets the target listener with an empty value.
      if (owner.owner.targetListener != null && StringUtils.equals(owner.owner.getCommentId(), "0"))
        owner.owner.targetListener.onTargetReset("");
      if ((owner.owner.activity instanceof VipMessageCenterActivity))
        owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
      else
        owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
    }
    // The submit listener hears every result, successful or not.
    if (owner.owner.submitListener != null)
      owner.owner.submitListener.onSubmitted(actionmessage, flag);
  }

  @Override
  public ActionMessage submit()
    throws HttpException, ApiException {
    CommentDraftUploader commentdraftuploader = new CommentDraftUploader();
    ActionMessage actionmessage = commentdraftuploader.uploadImages(owner.owner.zhiyueModel, draft.getImages());
    // A non-null message from uploadImages is returned as is, and the follow-up call is skipped.
    if (actionmessage == null)
      actionmessage = owner.owner.zhiyueModel.commentGrab(draft.getArticleId());
    return actionmessage;
  }
}
