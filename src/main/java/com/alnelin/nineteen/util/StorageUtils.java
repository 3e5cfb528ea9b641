/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount gives
 * false.
 */
package com.alnelin.nineteen.util;

import android.os.Environment;

public class StorageUtils {
	public static boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
