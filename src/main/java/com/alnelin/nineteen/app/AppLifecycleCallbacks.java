/*
 * Detects a return from the background. Each stopped activity asks the application to re-check the
 * foreground state, which may set inBackground. The next resume that sees the flag clears it and
 * checks the clipboard, so the check runs once per return, not on every resume.
 */
package com.alnelin.nineteen.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Notices when the app comes back from the background and then looks in the clipboard for a room tag.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	final NineteenApplication application;

	AppLifecycleCallbacks(NineteenApplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (application.inBackground) {
			// Clearing the flag before checkClipboard means later resumes skip the check until a
			// stop sets the flag again.
			application.inBackground = false;
			application.checkClipboard(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// sets inBackground when no activity of ours is in the foreground any more
		application.checkForeground();
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
