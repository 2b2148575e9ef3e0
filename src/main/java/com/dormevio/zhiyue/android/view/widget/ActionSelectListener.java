/*
 * Reacts to a choice in the action selector by opening the soft keyboard on the input's edit text.
 * It marks the image tab as selected when the image action was picked, and shows the image panel
 * once the picker holds at least one image.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.view.activity.ActionSelector.OnActionSelectListener;

class ActionSelectListener implements OnActionSelectListener {
  final CuttInputController controller;
  final CuttInputView inputView;
  final Activity activity;

  ActionSelectListener(CuttInputController controller, CuttInputView inputView, Activity activity) {
    this.controller = controller;
    this.inputView = inputView;
    this.activity = activity;
  }

  @Override
  public void onAction(View view) {
    if (view == inputView.imageAction) {
      inputView.imageTab.setSelected(true);
    }
    PhoneUtils.setSoftInput(inputView.editText, activity, true);
    if (controller.imagePicker.getImageInfos().size() > 0)
      controller.showImagePanel();
  }
}
