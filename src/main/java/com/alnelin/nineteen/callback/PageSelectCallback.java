/*
 * Callback that reports the index of the newly selected page.
 */
package com.alnelin.nineteen.callback;

public interface PageSelectCallback {
	public void onPageSelected(int index);
}
