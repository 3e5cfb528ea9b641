/*
 * Callback that delivers entered text, or notice that entry was cancelled.
 */
package com.alnelin.nineteen.callback;

public interface TextCallback {
	 void onText(String data);
	 void onCancel();
}
