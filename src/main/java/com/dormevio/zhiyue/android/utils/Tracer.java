/*
 * Keeps start times in a static map keyed by tag. It uses elapsedRealtime, so wall-clock changes
 * do not skew the result, and writes the elapsed milliseconds to the debug log.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Times a piece of work by its tag: begin marks the start, end logs how long it took. */
public class Tracer {
	static final Map<String, Long> starts = new HashMap<String, Long>();

	public static void beginTracer(String tag) {
		// Beginning a tag again before it ends overwrites the earlier start.
		starts.put(tag, SystemClock.elapsedRealtime());
	}

	public static void endTracer(String tag) {
		// Removing the entry means each begin is logged at most once; ending a tag that was never
		// begun logs nothing.
		Long start = starts.remove(tag);
		if (start != null) {
			Logger.d("Tracer", tag + " " + (SystemClock.elapsedRealtime() - start) + "ms");
		}
	}
}
