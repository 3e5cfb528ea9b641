/*
 * Shows a short toast through the application context, skipping a null context or an empty
 * message.
 */
package com.alnelin.nineteen.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
	/**
	 * 显示短提示, 空消息不显示
	 */
	public static void show(Context context, String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
