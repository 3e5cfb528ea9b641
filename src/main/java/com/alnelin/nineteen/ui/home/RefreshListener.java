/*
 * Maps the list widget's callbacks onto the fragment: a pull reloads the first page into the
 * pulled widget, and onRefreshStart fetches the next page.
 */
package com.alnelin.nineteen.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.alnelin.nineteen.callback.RefreshCallback;

class RefreshListener implements RefreshCallback {

	final HomeFragment fragment;
	
	RefreshListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onRefreshStart() {
		fragment.loadNextPage();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		fragment.loadHomeData(refreshView);
		
	}

}
