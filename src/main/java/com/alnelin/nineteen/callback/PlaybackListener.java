/*
 * Listener for playback lifecycle events and integer progress updates.
 */
package com.alnelin.nineteen.callback;

public interface PlaybackListener {
	void onStart();
	void onProgress(int progress);
	void onPause();
	void onResume();
	void onStop();
}
