package com.alnelin.nineteen.ui.home;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

	final HomeFragment fragment;
	
	RetryClickListener2(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// Tapping the load view shows the spinner again and reloads the first page.
		fragment.loadView.showLoading();
		fragment.loadHomeData(fragment.refreshView);
	}

}
