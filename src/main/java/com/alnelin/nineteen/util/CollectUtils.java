/*
 * Keeps followed-user ids as a string set in preferences. isCollected checks membership directly.
 * Add and remove build a fresh HashSet from the stored one, change it and write the whole set
 * back.
 */
package com.alnelin.nineteen.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地缓存的已关注用户 id, 与 MainJsonTaskListener 写入的 "user.collects" 为同一份
 */
public class CollectUtils {
	private static final String KEY_COLLECTS = "user.collects";

	public static boolean isCollected(Context context, String userId) {
		Set<String> collects = PrefsUtils.getStringSet(context, KEY_COLLECTS);
		// A missing set means no user is followed.
		return collects != null && collects.contains(userId);
	}

	public static void addCollect(Context context, String userId) {
		Set<String> collects = copy(context);
		// Adding an id already present, or removing one that is absent, still writes back an
		// unchanged set.
		collects.add(userId);
		PrefsUtils.putStringSet(context, KEY_COLLECTS, collects);
	}

	public static void removeCollect(Context context, String userId) {
		Set<String> collects = copy(context);
		collects.remove(userId);
		PrefsUtils.putStringSet(context, KEY_COLLECTS, collects);
	}

	// SharedPreferences 返回的集合不能修改, 先复制
	private static Set<String> copy(Context context) {
		Set<String> collects = PrefsUtils.getStringSet(context, KEY_COLLECTS);
		return collects == null ? new HashSet<String>() : new HashSet<String>(collects);
	}
}
