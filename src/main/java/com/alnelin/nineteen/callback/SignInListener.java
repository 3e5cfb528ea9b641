/*
 * Receives a sign-in outcome: a failure message, or the tag, uid, access token, name and a Context
 * on success.
 */
package com.alnelin.nineteen.callback;

import android.content.Context;

public interface SignInListener {
	public void onSignInFailed(String message);
	public void onSignInSuccess(String tag, String uid, String accessToken, String name, Context context);
}
