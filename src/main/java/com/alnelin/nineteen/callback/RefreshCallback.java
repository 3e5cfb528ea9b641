/*
 * Callback for the start of a pull-to-refresh and for the refreshing view.
 */
package com.alnelin.nineteen.callback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface RefreshCallback {
	public void onRefreshStart();
	public void onRefresh(PullToRefreshBase base);
}
