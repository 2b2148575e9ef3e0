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
    boolean shown;
    Rect rect;
    int visibleHeight;
    int rootHeight;
    int keyboardHeight;
    rect = new Rect();
    // The visible frame shrinks when the soft keyboard covers the window.
    rootView.getWindowVisibleDisplayFrame(rect);
    visibleHeight = rect.bottom - rect.top;
    rootHeight = rootView.getHeight();
    // Example: with a view height of 2000 and a visible height of 1200, 800 is
    // reported as the keyboard height.
    keyboardHeight = rootHeight - visibleHeight;
    // The keyboard counts as shown when less than 80% of the view height is visible.
    if ((double) visibleHeight / (double) rootHeight < 0.8D)
      shown = true;
    else
      shown = false;
    // Listeners hear only about changes. A repeated layout with the same state stays silent.
    if (shown != controller.keyboardShown)
      keyboardListener.onKeyboardChanged(shown, keyboardHeight, visibleHeight);
    // Stored after the compare so that the next layout compares against this one.
    controller.keyboardShown = shown;
  }
}
