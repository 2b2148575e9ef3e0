/*
 * Formats a timestamp using whole units that round down.
 */
package com.dormevio.zhiyue.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Shows a time (milliseconds since the epoch) relative to now: 刚刚, N分钟前, N小时前, else the date. */
public class TimeFormatter {
	static final long MINUTE = 60 * 1000L;
	static final long HOUR = 60 * MINUTE;
	static final long DAY = 24 * HOUR;

	public static String format(long time) {
		long ago = System.currentTimeMillis() - time;
		// Future times give a negative difference and also land here. Example: 150,000 ms ago is
		// past a minute but under an hour, so 150000 / 60000 = 2 gives 2分钟前; 25 hours ago reaches
		// the date branch.
		if (ago < MINUTE) {
			return "刚刚";
		}
		if (ago < HOUR) {
			return ago / MINUTE + "分钟前";
		}
		if (ago < DAY) {
			return ago / HOUR + "小时前";
		}
		// A fresh SimpleDateFormat is built on each call, so concurrent calls share no formatter;
		// the date uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}
}
