/*
 * Submits a recorded-audio comment draft through the shared model and turns the returned comment
 * into an action message. submit() uploads the audio file with its type, duration, article id,
 * comment id and text. onResult() notifies the submit listener first, then resets, hides or
 * collapses the input by show type, whether or not the upload succeeded.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask.SubmitCallback;

import org.apache.http.HttpException;

class AudioSubmitCallback implements SubmitCallback {
  final CuttInputController.AudioSubmitTask owner;
  final AudioCommentDraft draft;

  AudioSubmitCallback(CuttInputController.AudioSubmitTask owner, AudioCommentDraft draft) {
    this.owner = owner;
    this.draft = draft;
  }

  @Override
  public void onResult(boolean success, ActionMessage message) {
    if (owner.owner.submitListener != null)
      owner.owner.submitListener.onSubmitted(message, success);
    if (owner.owner.showType == 1) {
      if (owner.owner.stayVisible)
        owner.owner.resetInput();
      else
        owner.owner.setVisible(false);
    } else
    if (owner.owner.showType == 2)
      owner.owner.collapse();
  }

  @Override
  public ActionMessage submit()
    throws HttpException, ApiException {
    ActionMessage message;
    ArticleComment comment = owner.owner.zhiyueModel.uploadAudio(draft.getAudioFile(), draft.getCommentType(), draft.getDuration(), draft.getArticleId(), draft.getCommentId(), draft.getPostText());
    // A null comment becomes a message with code -1; any other result becomes code 0 carrying the
    // comment serialized to JSON as its extra.
    if (comment == null) {
      message = new ActionMessage(-1, "\u4E0A\u4F20\u5931\u8D25");
    } else {
      message = new ActionMessage(0, "\u4E0A\u4F20\u6210\u529F");
      // A serialization failure is only printed, so the success message is still returned, just
      // without its extra.
      try {
        message.setExtra(JsonUtils.Writer.toJson(comment));
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    return message;
  }
}
