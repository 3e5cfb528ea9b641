/*
 * Launches SearchActivity from HomeFragment's search header with a scale-rotate transition. The
 * fragment must be attached, because getActivity() is called three times without a null check.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.activity.SearchActivity;

class HomeSearchClickListener implements View.OnClickListener {

	final HomeFragment fragment;
	
	HomeSearchClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		
		// overridePendingTransition must follow startActivity for the scale-rotate animation to
		// apply to this launch.
		fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
		fragment.getActivity().overridePendingTransition(R.anim.scale_rotate_anim, R.anim.scale_rotate_exit_anim);
	
	}
	

}
