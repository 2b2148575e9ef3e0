/*
 * Tells the controller the input was activated on every focus change, whether focus was gained or
 * lost.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {
  final CuttInputController controller;

  FocusChangeListener(CuttInputController controller) {
    this.controller = controller;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    controller.onInputActivated();
  }
}
