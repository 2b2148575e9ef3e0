/*
 * Hides the soft input on each touch-down while the bottom panel is gone, and returns false so the
 * touched view still handles the event.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

class ForumTouchListener implements View.OnTouchListener {

    final ArticleForumActivity activity;

    ForumTouchListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.bottomPanel.getVisibility() == View.GONE) {
            activity.hideInput();
        }
        return false;
    }
}
