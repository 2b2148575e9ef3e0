/*
 * Keeps the image count badge in step with the picker: a positive count becomes the badge text,
 * while zero hides the badge and the image panel and unselects the image tab.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.CountWatcher.OnCountChangeListener;

class CountListener implements OnCountChangeListener {
  final CuttInputController controller;
  final CuttInputView inputView;

  CountListener(CuttInputController controller, CuttInputView inputView) {
    this.controller = controller;
    this.inputView = inputView;
  }

  @Override
  public void onCountChanged(int oldCount, int newCount) {
    // Negative counts take the same path as zero.
    if (newCount > 0) {
      inputView.imageCountText.setText(newCount + "");
      inputView.imageCountText.setVisibility(View.VISIBLE);
    } else {
      inputView.imageCountText.setVisibility(View.GONE);
      inputView.imagePanel.setVisibility(View.GONE);
      inputView.imageTab.setSelected(false);
    }
  }
}
