/*
 * On every touch of the input field, activates the controller's input, makes the edit text enabled
 * and focusable, and requests focus. It then returns false so the edit text still handles the
 * touch itself.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.common.LoginChecker;

class InputTouchListener implements android.view.View.OnTouchListener {
  final CuttInputController controller;

  InputTouchListener(CuttInputController controller) {
    this.controller = controller;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    controller.onInputActivated();
    // Enabling the view and making it focusable come before the focus request, because a disabled
    // or unfocusable view cannot take focus.
    controller.inputView.editText.setEnabled(true);
    controller.inputView.editText.setFocusable(true);
    controller.inputView.editText.setFocusableInTouchMode(true);
    controller.inputView.editText.findFocus();
    controller.inputView.editText.requestFocus();
    // The login check may prompt the user; its result is not used here.
    if (!controller.recentAction && controller.isLoginRequired()
        && !LoginChecker.needLogin(controller.zhiyueModel.getUser(), controller.activity)) {
    }
    return false;
  }
}
