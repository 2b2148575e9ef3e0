/*
 * Tracks article ids in a set: add marks a share as awaiting its report, clear removes it, and
 * onResume fires the callback when any remain.
 */
package com.dormevio.zhiyue.android.utils.share;

import java.util.HashSet;
import java.util.Set;

/**
 * The shares whose report is awaited: when the user comes back from the share app (onResume)
 * while one is still not reported (cleared), the callback counts it.
 */
public class ShareBackHelper {

	public interface BackActivityCallback {
		void onBackActivityDo();
	}

	final BackActivityCallback callback;
	final Set<String> pending = new HashSet<String>();

	public ShareBackHelper(BackActivityCallback callback) {
		this.callback = callback;
	}

	public void add(String articleId) {
		// Adding the same id twice keeps a single entry.
		pending.add(articleId);
	}

	/** The share of the article was reported. */
	public void clear(String articleId) {
		pending.remove(articleId);
	}

	public void onResume() {
		// All pending shares are dropped and the callback runs once, however many there were; with
		// an empty set nothing is called.
		if (!pending.isEmpty()) {
			pending.clear();
			callback.onBackActivityDo();
		}
	}
}
