/*
 * Switches the activity window's soft input mode as the watched view's focus changes: pan on
 * gaining focus, resize on losing it. Both modes also request the keyboard hidden state.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.WindowManager;

class ForumFocusChangeListener implements View.OnFocusChangeListener {

    final ArticleForumActivity activity;

    ForumFocusChangeListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
