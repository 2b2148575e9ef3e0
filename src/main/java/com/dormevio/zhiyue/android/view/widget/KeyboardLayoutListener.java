package com.dormevio.zhiyue.android.view.widget;

import android.graphics.Rect;
import android.view.View;

class KeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
  final CuttInputController controller;
  final View rootView;
  final CuttInputController.KeyboardListener keyboardListener;

  KeyboardLayoutListener(CuttInputController controller, View rootView, CuttInputController.KeyboardListener keyboardListener) {
    this.controller = controller;
    this.rootView = rootView;
    this.keyboardListener = keyboardListener;
  }

  @Override
  public void onGlobalLayout() {
    boolean flag;
    Rect rect;
    int i;
    int j;
    int k;
    rect = new Rect();
    // The visible frame shrinks when the soft keyboard covers the window.
    rootView.getWindowVisibleDisplayFrame(rect);
    i = rect.bottom - rect.top;
    j = rootView.getHeight();
    // Example: with a view height of 2000 and a visible height of 1200, k is 800, which is
    // reported as the keyboard height.
    k = j - i;
    // The keyboard counts as shown when less than 80% of the view height is visible.
    if ((double) i / (double) j < 0.80000000000000004D)
      flag = true;
    else
      flag = false;
    // Listeners hear only about changes. A repeated layout with the same state stays silent.
    if (flag != controller.keyboardShown)
      keyboardListener.onKeyboardChanged(flag, k, i);
    // Stored after the compare so that the next layout compares against this one.
    controller.keyboardShown = flag;
  }
}
