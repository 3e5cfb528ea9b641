/*
 * Opens the rank list from the home tab's rank icon, replacing the default transition with a slide
 * in from the top and a slide out to the bottom.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.RankListActivity;

class RankClickListener implements View.OnClickListener
{
	final HomeTabFragment fragment;

	RankClickListener(HomeTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.fragment.getActivity(),
				RankListActivity.class);
		this.fragment.startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to this launch.
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_top,
				R.anim.slide_out_bottom);
	}
}
