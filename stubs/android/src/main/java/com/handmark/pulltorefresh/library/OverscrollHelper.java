// Stand-in for the (modified) Android-PullToRefresh library: only the members this app calls.
package com.handmark.pulltorefresh.library;


public final class OverscrollHelper {

	private OverscrollHelper() {
	}

	/**
	 * Called from the refreshable view's overScrollBy: a fling that runs past an edge the mode
	 * allows shows the overscroll in the header or footer, which then springs back.
	 */
	public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
			int scrollY, boolean isTouchEvent) {
		// Unlike the library, this stub does not check isPullToRefreshOverScrollEnabled.
		if (isTouchEvent || view.isRefreshing()) {
			return;
		}
		int value = scrollY + deltaY;
		if ((value < 0 && view.getMode().allowsStart()) || (value > 0 && view.getMode().allowsEnd())) {
			view.setHeaderScroll(value / 2);
			view.smoothScrollTo(0);
		}
	}
}
