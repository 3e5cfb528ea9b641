// Stand-in for the Umeng analytics SDK's MobclickAgent (no statistics are gathered): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
