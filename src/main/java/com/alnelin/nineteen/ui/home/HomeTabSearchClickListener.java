/*
 * Launches SearchActivity from HomeTabFragment.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.SearchActivity;

/**
 * Opens search with a slide-in from the right.
 */
class HomeTabSearchClickListener implements View.OnClickListener
{
	final HomeTabFragment fragment;

	HomeTabSearchClickListener(HomeTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.fragment.getActivity(),
				SearchActivity.class);
		// The fragment starts the activity itself, but the transition is set on the host activity,
		// so the fragment must be attached for that call.
		this.fragment.startActivity(intent);
		// Only takes effect when called right after startActivity.
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_bottom);
	}
}
