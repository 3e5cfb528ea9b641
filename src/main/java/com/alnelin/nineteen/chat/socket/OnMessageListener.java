/*
 * Receives each decoded UTF-8 message text; ReadTask calls it on the reader thread.
 */
package com.alnelin.nineteen.chat.socket;

public interface OnMessageListener {
	void onMessage(String msg);
}
