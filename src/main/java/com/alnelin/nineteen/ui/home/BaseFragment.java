/*
 * Gives subclasses two helpers: a login check that asks the application singleton for stored login
 * info, and soft-keyboard control. Showing the keyboard is deferred to the view's message queue.
 * Hiding it uses the window token of the activity's focused view.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnelin.nineteen.app.NineteenApplication;

/**
 * Base of the app's fragments: login state and the soft keyboard.
 */
public class BaseFragment extends Fragment
{
	protected boolean isLoggedIn()
	{
		return NineteenApplication.getInstance().getLoginInfo() != null;
	}

	protected void showSoftInput(View view)
	{
		if (view != null)
		{
			// Posting runs the task on the UI thread after the view's pending work, not during
			// this call.
			view.post(new ShowKeyboardTask(this, view));
		}
	}

	protected void hideSoftInput()
	{
		if (getActivity() == null || getActivity().getCurrentFocus() == null)
		{
			return;
		}
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}
}
