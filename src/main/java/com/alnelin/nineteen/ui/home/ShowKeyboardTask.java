/*
 * Runnable that focuses a view and forces the soft keyboard open through the fragment's activity.
 * The fragment must still be attached when it runs, since getActivity is used to reach the input
 * method service.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable
{
	private final View view;
	final BaseFragment fragment;

	ShowKeyboardTask(BaseFragment fragment, View view)
	{
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void run()
	{
		if (view instanceof EditText)
		{
			((EditText) view).requestFocus(((EditText) view).getText()
					.length());
		}
		InputMethodManager keyboard = (InputMethodManager) this.fragment.getActivity()
				  .getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
				keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				   InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
