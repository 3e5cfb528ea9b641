/*
 * Callback that reports a single success-or-failure outcome as a boolean.
 */
package com.alnelin.nineteen.callback;

public interface BooleanResultCallback {
	public void result(boolean isSuccess);
}
