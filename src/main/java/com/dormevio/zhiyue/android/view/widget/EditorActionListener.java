/*
 * Handles the keyboard's editor action on the comment field by turning non-blank text into a text
 * comment draft and handing it to the draft upload service. A login gate comes first. When the
 * controller requires login and the login check says login is needed, the action is consumed
 * without posting.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.service.draft.DraftUploadService;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.common.LoginChecker;

class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
  final CuttInputController controller;

  EditorActionListener(CuttInputController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean handled = false;
    // Returning true here consumes the key when the login check reports that login is needed.
    if (controller.isLoginRequired() && LoginChecker.needLogin(controller.zhiyueModel.getUser(), controller.activity)) {
        handled = true;
      } else {
        // Only the send and done actions post. Other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
          String text = view.getText().toString();
          // Blank text shows a toast and leaves handled false, so the editor keeps its default
          // handling.
          if (StringUtils.isNotBlank(text)) {
            // The draft is built from the current time, the controller's three comment target ids,
            // the untrimmed text, false and 0; the edit text is not cleared here.
            TextCommentDraft draft = new TextCommentDraft(System.currentTimeMillis(), controller.commentTarget.articleId, controller.commentTarget.articleItemId, controller.commentTarget.commentId, text, false, 0);
            DraftUploadService.upload(controller.activity, draft, false);
            handled = true;
          } else {
            ToastUtil.showToast(controller.activity, "\u8BC4\u8BBA\u5185\u5BB9\u4E0D\u80FD\u4E3A\u7A7A");
          }
        }
      }
    return handled;
  }
}
