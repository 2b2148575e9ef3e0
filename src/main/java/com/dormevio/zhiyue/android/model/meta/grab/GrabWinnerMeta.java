/*
 * Holds one winner. The like count and the liked flag are mutable, so a like can be shown with
 * setAgrees and setAgreed without reloading the board.
 */
package com.dormevio.zhiyue.android.model.meta.grab;

/** A winner on a grab board: the user, the like count and whether the current user liked them (1). */
public class GrabWinnerMeta {
	String userId;
	String name;
	int agrees;
	int agreed;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getAgrees() {
		return agrees;
	}

	public void setAgrees(int agrees) {
		this.agrees = agrees;
	}

	public int getAgreed() {
		return agreed;
	}

	public void setAgreed(int agreed) {
		this.agreed = agreed;
	}
}
