/*
 * Confirm-button handler for the login prompt that HomeTabFragment shows: it starts LoginActivity
 * from the fragment, then dismisses the dialog it was built with.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class LoginClickListener implements View.OnClickListener
{
	final HomeTabFragment fragment;
	private final AlertCommonDialog alertDialog;

	LoginClickListener(HomeTabFragment fragment, AlertCommonDialog alertDialog)
	{
		this.fragment = fragment;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View view)
	{
		this.fragment.startActivity(new Intent(this.fragment
				.getActivity(), LoginActivity.class));
		// Dismissing here means the prompt is gone when the user comes back from login.
		this.alertDialog.dismiss();
	}

}
