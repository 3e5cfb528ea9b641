/*
 * Builds a one-line description of the client from the OS release, this package's versionName and
 * the device model, optionally URL-encoded as UTF-8.
 */
package com.alnelin.nineteen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ClientInfoUtil {
	/**
	 * 客户端信息: 平台_系统版本_应用版本_机型; encode 为 true 时做 URL 编码
	 */
	public static String getClientInfo(Context context, boolean encode) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String info = "android_" + Build.VERSION.RELEASE + "_" + versionName + "_" + Build.MODEL;
		if (!encode) {
			return info;
		}
		try {
			// URL encoding also turns spaces in the model name into plus signs.
			return URLEncoder.encode(info, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return info;
		}
	}
}
