package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.CommentDraftUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask.SubmitCallback;

import org.apache.http.HttpException;

class ArticleSubmitCallback implements SubmitCallback {
  final CuttInputController.CommentSubmitTask owner;
  final TextImageCommentDraft draft;

  ArticleSubmitCallback(CuttInputController.CommentSubmitTask commentsubmittask, TextImageCommentDraft textimagecommentdraft) {
    owner = commentsubmittask;
    draft = textimagecommentdraft;
  }

  @Override
  public void onResult(boolean flag, ActionMessage actionmessage) {
    // Input comes back and the progress view hides whatever the outcome.
    owner.owner.setInputEnabled(true);
    if (owner.owner.progressView != null)
      owner.owner.progressView.setVisibility(View.INVISIBLE);
    owner.owner.onSubmitFinished(flag);
    if (flag) {
      owner.owner.imagePicker.setChanged(false);
      if (owner.owner.targetListener != null && StringUtils.equals(owner.owner.getCommentId(), "0"))
        owner.owner.targetListener.onTargetReset("");
      // On success the target is set again from the same ids.
      if ((owner.owner.activity instanceof VipMessageCenterActivity))
        owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
      else
        owner.owner.setTarget(owner.owner.getArticleId(), owner.owner.getItemId(), owner.owner.getCommentId());
      // Show type 1 either resets the input or hides the view, depending on stayVisible. Type 2
      // collapses. Type 3 and any other type leave the layout as it is.
      if (owner.owner.showType == 1) {
        if (owner.owner.stayVisible)
          owner.owner.resetInput();
        else
          owner.owner.setVisible(false);
      } else
      if (owner.owner.showType == 2)
        owner.owner.collapse();
      else
      if (owner.owner.showType == 3)
        ;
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
    // Runs after uploadImages, which must come first because its imageIds are passed along here.
    if (actionmessage == null)
      actionmessage = owner.owner.zhiyueModel.commentArticle(draft.getArticleId(), draft.getArticleItemId(), draft.getCommentId(), draft.getPostText(), false, commentdraftuploader.imageIds, draft.getCommentType());
    return actionmessage;
  }
}
