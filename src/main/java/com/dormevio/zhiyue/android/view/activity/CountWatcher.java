/*
 * Remembers a count that starts at 0. Only subclasses may change it, and each change is reported
 * as its old and new value.
 */
package com.dormevio.zhiyue.android.view.activity;

/** Keeps a count (of picked images, ...) and tells its listener each change. */
public class CountWatcher {

	public interface OnCountChangeListener {
		void onCountChanged(int oldCount, int newCount);
	}

	OnCountChangeListener listener;
	int count;

	public void setOnCountChangeListener(OnCountChangeListener listener) {
		this.listener = listener;
	}

	protected void setCount(int newCount) {
		int oldCount = count;
		count = newCount;
		// The listener is called even when the new count equals the old one, for example 3 to 3.
		if (listener != null) {
			listener.onCountChanged(oldCount, newCount);
		}
	}
}
