/*
 * Listener for two error-related user actions, errorClick and doMore.
 */
package com.alnelin.nineteen.callback;

public interface ErrorActionListener {
	void errorClick();
	void doMore();
}
