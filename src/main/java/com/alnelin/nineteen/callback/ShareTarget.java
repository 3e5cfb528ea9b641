/*
 * Submits a share of a photo, link, title and text, with results reported to the given callback.
 */
package com.alnelin.nineteen.callback;

public interface ShareTarget {
	public void onSubmit(MessageCallback callback, String photo, String url, String title, String content);
}
