/*
 * Callback for a request: it signals the start, then delivers a Result or an error message.
 */
package com.alnelin.nineteen.callback;

import com.alnelin.nineteen.entity.Result;

public interface ResultCallback {
	public void onStart();
	public void onResult(Result result);
	public void onError(String errorMsg);
}
