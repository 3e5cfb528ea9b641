/*
 * Click handler for the guide page's finish button: it starts MainActivity, then finishes the
 * hosting activity so Back does not lead to the guide again.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.MainActivity;

class EnterMainClickListener implements View.OnClickListener
{
	final GuidePageFragment fragment;

	EnterMainClickListener(GuidePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		this.fragment.startActivity(new Intent(this.fragment.getActivity(),
				MainActivity.class));
		this.fragment.getActivity().finish();
	}
}
