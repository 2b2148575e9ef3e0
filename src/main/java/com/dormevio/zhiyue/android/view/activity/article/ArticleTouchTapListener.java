/*
 * Treats a short press on a view as a tap. A tap first clears any reply target, and only when none
 * is set does it open the comment input.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;

class ArticleTouchTapListener implements View.OnTouchListener {

    final ArticleQuestionAnswersActivity activity;

    /**
     * Time of the last ACTION_DOWN in milliseconds; because it starts at 0, an UP with no prior
     * DOWN never counts as a tap.
     */
    long lastDownTime;

    ArticleTouchTapListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
        lastDownTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long curTime = System.currentTimeMillis();
                // a short press counts as a tap
                if (curTime - lastDownTime < 200) {
                    if (StringUtils.isNotBlank(activity.replyTarget)) {
                        activity.clearReplyTarget();
                    } else {
                        activity.showCommentInput();
                    }
                }
                break;
            }
        }
        // Never consumes the event.
        return false;
    }
}
