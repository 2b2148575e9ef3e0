package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {
  final CuttInputController controller;

  FocusChangeListener(CuttInputController cuttinputcontroller) {
    controller = cuttinputcontroller;
  }

  @Override
  public void onFocusChange(View view, boolean flag) {
    controller.onInputActivated();
  }
}
