/*
 * Callback that receives text messages and a finish notification.
 */
package com.alnelin.nineteen.callback;

public interface MessageCallback {
	public void onFinish();
	public void onMessage(String message);
}
