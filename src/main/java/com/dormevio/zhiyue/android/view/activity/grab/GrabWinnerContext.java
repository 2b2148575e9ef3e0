package com.dormevio.zhiyue.android.view.activity.grab;

import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;

/** The board and the winner a like or unlike is for. */
class GrabWinnerContext {
	final GrabBoardAllActivity activity;
	final GrabWinnerMeta meta;

	GrabWinnerContext(GrabBoardAllActivity activity, GrabWinnerMeta meta) {
		this.activity = activity;
		this.meta = meta;
	}
}
