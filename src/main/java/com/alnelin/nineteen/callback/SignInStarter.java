/*
 * Starts a sign-in and delivers its outcome to the given SignInListener.
 */
package com.alnelin.nineteen.callback;

public interface SignInStarter {
	public void signIn(SignInListener callback);
}
