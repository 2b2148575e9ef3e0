/*
 * On a touch down, recomputes the input state, but only while the emoticon panel is gone; all
 * other events and cases pass through.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

class EditorTouchDismissListener implements View.OnTouchListener {

    final ArticleQuestionAnswersActivity activity;

    EditorTouchDismissListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.emoticonPanel.getVisibility() == View.GONE) {
            activity.refreshInputState();
        }
        // Never consumes the touch.
        return false;
    }
}
