/*
 * Writes statistics events to the info log under one tag; the context is accepted but not used.
 */
package com.alnelin.nineteen.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * 统计事件; 统计 SDK 不在工程里, 事件只写入日志
 */
public class StatsLogger {
	private static final String TAG = "19play/Stats";

	public static void logEvent(Context context, String eventId) {
		Log.i(TAG, eventId);
	}

	public static void logEventWithParams(Context context, String eventId, HashMap<String, String> params, int value) {
		// For example eventId "share", params {to=qq} and value 1 log as "share {to=qq} 1", and
		// null params print "{}".
		Log.i(TAG, eventId + " " + (params == null ? "{}" : params) + " " + value);
	}
}
