// Stand-in for the streaming SDK's RTMP push wrapper (a native library): only the members this app calls.
package com.solnotor.live.interfaces;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks the push settings, accepts NV21 preview frames of the set size and PCM audio while
 * started, and reports the amount accepted each second (KB/s) to the speed listener. Nothing is
 * encoded or sent. start() reports event 0 with the URL.
 */
public class IjkLiveInterface {

	public interface OnLiveEventListener {
		void onLiveEvent(int status, String param);
	}

	public interface OnLiveSpeedEventListener {
		void onLiveSpeed(int speed);
	}

	private OnLiveEventListener eventListener;
	private OnLiveSpeedEventListener speedListener;
	private String url;
	private int frameSize;
	private int channels;
	private Timer timer;
	private long bytes;

	public void setLiveEventListener(OnLiveEventListener listener) {
		eventListener = listener;
	}

	public void setLiveSpeedListener(OnLiveSpeedEventListener listener) {
		speedListener = listener;
	}

	/** The settings tune the native encoder, which this stand-in does not have. */
	public void setConfig(String key, String value) {
	}

	/** Returns 0 when the URL is an RTMP URL and the frame size and rate are positive, else -1. */
	public synchronized int setVideoOption(String url, int width, int height, int fps, int useFront, int degree) {
		if (TextUtils.isEmpty(url) || !url.startsWith("rtmp://") || width <= 0 || height <= 0 || fps <= 0) {
			return -1;
		}
		this.url = url;
		frameSize = width * height * 3 / 2;
		return 0;
	}

	/** Returns 0 for 1 or 2 channels, else -1. */
	public synchronized int setAudioOption(int channels) {
		if (channels != 1 && channels != 2) {
			return -1;
		}
		this.channels = channels;
		return 0;
	}

	/** Returns 0 once both options are set, else -1. */
	public int start() {
		synchronized (this) {
			if (url == null || channels == 0) {
				return -1;
			}
			if (timer == null) {
				bytes = 0;
				timer = new Timer("IjkLiveInterface-speed", true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						reportSpeed();
					}
				}, 1000, 1000);
			}
		}
		if (eventListener != null) {
			eventListener.onLiveEvent(0, url);
		}
		return 0;
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Frames of another size than the video option's (as right after a camera switch) are dropped. */
	public synchronized void sendVideoData(byte[] frame) {
		if (timer != null && frame != null && frame.length == frameSize) {
			bytes += frame.length;
		}
	}

	public synchronized void sendAudioData(byte[] data, int length) {
		if (timer != null && data != null && length > 0) {
			bytes += Math.min(length, data.length);
		}
	}

	private void reportSpeed() {
		long sent;
		synchronized (this) {
			sent = bytes;
			bytes = 0;
		}
		if (speedListener != null) {
			speedListener.onLiveSpeed((int) (sent / 1024));
		}
	}
}
