/*
 * Tracks whether a touch began without moving. On touch down, it also recomputes the input state
 * when the emoticon panel is hidden.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

class EditorTouchListener implements View.OnTouchListener {

    final ArticleQuestionAnswersActivity activity;

    /**
     * Set true on ACTION_DOWN and cleared by any ACTION_MOVE, so it stays true only for a press
     * with no movement reported.
     */
    boolean touchDown;

    EditorTouchListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
        this.touchDown = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDown = true;
                if (activity.emoticonPanel.getVisibility() == View.GONE) {
                    activity.refreshInputState();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchDown = false;
                break;
            }
        }
        return false;
    }
}
