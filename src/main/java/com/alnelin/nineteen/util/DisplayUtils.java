/*
 * Converts dp values to pixels through the display density, and reports the screen width and
 * height, caching each in a static field after the first lookup.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 提供界面显示相关方法的工具类
 */
public class DisplayUtils {

	/**
	 * 将dp转为px
	 */
	public static float dpToPx(Context context, float dp) {
		// A null context yields -1 instead of a pixel value; otherwise, for example, 10 dp at
		// density 2.0 gives 20 px.
		if (context == null) {
			return -1;
		}
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Zero means not yet measured; once set, later calls return the cached size whatever context
	 * they pass.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	public static int getScreenWidth(Context context) {
		if (screenWidth == 0) {
			// The context must be an Activity, because it is cast to one to reach its
			// WindowManager.
			WindowManager w = ((Activity) context).getWindowManager();
			Display d = w.getDefaultDisplay();
			screenWidth = d.getWidth();
		}

		return screenWidth;
	}

	public static int getScreenHeight(Context context) {
		if (screenHeight == 0) {
			WindowManager w = ((Activity) context).getWindowManager();
			Display d = w.getDefaultDisplay();
			screenHeight = d.getHeight();
		}

		return screenHeight;
	}

}
