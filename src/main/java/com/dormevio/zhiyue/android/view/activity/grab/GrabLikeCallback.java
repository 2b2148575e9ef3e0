/*
 * Callback for a like request that blocks the row's like button while it runs and, on success,
 * updates both the winner meta and the button text.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * The like side of CancelGrabLikeCallback: the button is off while the like runs; once the server
 * took it, the count goes up by 1 and the winner is marked liked.
 */
class GrabLikeCallback implements ActionRequestTask.ActionCallback {
	final GrabWinnerContext grabContext;

	GrabLikeCallback(GrabWinnerContext context) {
		this.grabContext = context;
	}

	@Override
	public void onBegin() {
		// Only clickability changes, not the enabled state, so the button keeps its look while
		// blocked.
		grabContext.row.findViewById(R.id.btn_like_user_second).setClickable(false);
		grabContext.activity.showToast(grabContext.activity.getString(R.string.grab_notice_setting));
	}

	@Override
	public void handle(Exception e, Object result, int count) {
		Button button = (Button) grabContext.row.findViewById(R.id.btn_like_user_second);
		button.setClickable(true);
		// A thrown error, a missing result or any nonzero code counts as failure and leaves the
		// count and agreed flag as they were.
		if (e != null || result == null || ((ActionMessage) result).getCode() != 0) {
			grabContext.activity.showToast("点赞失败，请重试");
		} else {
			// Example: 9999 likes become 10000, and likeText then shows the count as 1万.
			int num = grabContext.meta.getAgrees() + 1;
			grabContext.meta.setAgrees(num);
			grabContext.meta.setAgreed(1);
			button.setText(grabContext.activity.likeText(num));
		}
	}
}
