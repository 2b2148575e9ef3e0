/*
 * Switches the window's soft-input mode as the editor gains or loses focus: pan while focused,
 * resize while not, with the keyboard state kept hidden in both cases.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.WindowManager;

class EditorFocusChangeListener implements View.OnFocusChangeListener {

    final ArticleQuestionAnswersActivity activity;

    EditorFocusChangeListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Panning shifts the window to keep the focused field visible, instead of shrinking
            // the layout.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
