/*
 * Callback for a dialog's positive and negative button choices.
 */
package com.alnelin.nineteen.callback;

public interface DialogButtonCallback {
	public void onPositive();
	public void onNegative();
}
