/*
 * Click handler for HomeFragment's load view that restarts the home feed load, with the pull view
 * as its target.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

class HomeRetryClickListener implements View.OnClickListener {

	final HomeFragment fragment;
	
	HomeRetryClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// Tapping the load view shows the spinner again and reloads the first page.
		fragment.loadView.showLoading();
		fragment.loadHomeData(fragment.refreshView);
	}

}
