/*
 * Runnable that returns focus to a captured view and then toggles the soft keyboard for a
 * BaseActivity.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class BaseActivityFocusRunnable implements Runnable {

	final BaseActivity activity;
	private final View view;

	BaseActivityFocusRunnable(BaseActivity activity, View currentFocus) {
		this.activity = activity;
		view = currentFocus;
	}

	/**
	 * An EditText gets focus with its caret moved past the last character. For any other view, or
	 * null, only the keyboard toggle runs, and toggleSoftInput shows the keyboard when hidden and
	 * hides it when shown.
	 */
	public void run() {
		if (view instanceof EditText) {
			((EditText) view).requestFocus();
			((EditText) view).setSelection(((EditText) view).getText().length());
		}

		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
