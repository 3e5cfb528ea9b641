/*
 * Base for bottom-sheet dialogs. setView installs the content, then widens the window to the
 * screen width, pins it to the bottom and applies the animation style. The activity is kept so
 * screens can be launched from it.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.DisplayUtils;

/**
 * Full-width dialog placed at the bottom of the screen.
 */
public class BaseBottomDialog extends Dialog {

	private final Activity activity;

	public BaseBottomDialog(Activity context) {
		super(context, R.style.sharePopupDialog);
		activity = context;
	}

	public void setView(View view) {
		setContentView(view);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Width is an absolute pixel value taken from DisplayUtils when setView runs, not
		// MATCH_PARENT.
		p.width = DisplayUtils.getScreenWidth(activity);
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p);
		getWindow().setWindowAnimations(R.style.dialog_animation);
	}

	public void startActivity(Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}
}
