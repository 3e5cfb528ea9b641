/*
 * Formats elapsed milliseconds as clock-style durations with shared formatters fixed to GMT.
 */
package com.alnelin.nineteen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/** 一小时及以上的时长 */
	public static SimpleDateFormat time = gmt("HH:mm:ss");
	/** 一小时以内的时长 */
	public static SimpleDateFormat minuteSecond = gmt("mm:ss");

	// 格式化的是时长而非时刻, 所以用 GMT
	private static SimpleDateFormat gmt(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	/**
	 * Example: 3723000 ms gives 01:02:03 with time but 02:03 with minuteSecond, which drops the
	 * hour. With time, 24 hours or more wrap around because HH is the hour of the day.
	 */
	public static String formatTime(long millis, SimpleDateFormat format) {
		return format.format(new Date(millis));
	}
}
