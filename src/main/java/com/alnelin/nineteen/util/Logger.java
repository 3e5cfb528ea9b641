/*
 * Writes an error-level line to the Android log under the given tag.
 */
package com.alnelin.nineteen.util;

import android.util.Log;

public class Logger {
	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
