/*
 * Holds the board, the winner and the winner's row together so that a like or unlike on one winner
 * can reach all three from a single object.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;

/** The board, the winner a like or unlike is for, and the winner's row. */
class GrabWinnerContext {
	final GrabBoardAllActivity activity;
	final GrabWinnerMeta meta;
	final View row;

	GrabWinnerContext(GrabBoardAllActivity activity, GrabWinnerMeta meta, View row) {
		this.activity = activity;
		this.meta = meta;
		this.row = row;
	}
}
