/*
 * Background job that asks the application whether the app is in the foreground and sets
 * inBackground when it is not. It only ever sets the flag to true; AppLifecycleCallbacks clears it
 * on resume.
 */
package com.alnelin.nineteen.app;

import android.content.Context;

import com.alnelin.nineteen.task.BackgroundTask;

class ForegroundCheckTask implements BackgroundTask {

	final NineteenApplication application;
	
	ForegroundCheckTask(NineteenApplication application) {
		this.application = application;
	}
	
	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onPostExecute(Object result) {
		// The result must be a Boolean. A null would make this unboxing throw.
		boolean isInForeground = (Boolean) result;
		if (!isInForeground) {
			application.inBackground = true;
		}
	}

	@Override
	public void onError(Exception ex) {
		
	}

	@Override
	public Object doInBackground(Object... params) {
		// params[0] must be a Context.
		Context context = (Context) params[0];
		return application.isInForeground(context);
	}

}
