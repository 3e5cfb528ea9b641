/*
 * Checks ActivityManager.getAppTasks for any task of this app; a missing ActivityManager counts as
 * no task.
 */
package com.alnelin.nineteen.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppTaskUtil {
	/**
	 * 应用已有任务在运行时返回 true, 通知可直接打开界面; 否则需要建立返回栈
	 */
	public static boolean hasAppTask(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null && !am.getAppTasks().isEmpty();
	}
}
