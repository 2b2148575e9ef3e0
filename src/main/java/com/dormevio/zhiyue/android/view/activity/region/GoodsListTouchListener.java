/*
 * Hides the activity's popup on any touch of the view this listener is attached to.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.MotionEvent;
import android.view.View;

class GoodsListTouchListener implements View.OnTouchListener {
    final SecondGoodsListActivity activity;

    GoodsListTouchListener(SecondGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.popup.hide();
        // Returning true consumes every touch, so the view's own touch handling never sees it.
        return true;
    }
}
