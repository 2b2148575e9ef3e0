/*
 * Forwards each finger-down on a comment row to the adapter's optional TouchDownCallback. It
 * returns false, so the touch still reaches the row's own click and scroll handling.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.MotionEvent;
import android.view.View;

class AdapterTouchListener implements View.OnTouchListener {
	final CommentAdapter adapter;

	AdapterTouchListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (adapter.touchCallback != null) {
				adapter.touchCallback.onTouchDown();
			}
		}
		return false;
	}

}
