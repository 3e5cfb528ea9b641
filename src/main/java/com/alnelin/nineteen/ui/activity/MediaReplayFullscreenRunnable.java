/*
 * Puts the replay window into immersive fullscreen on KitKat or later when lacksHardwareNavKeys
 * returns true, and installs a listener that reapplies it.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class MediaReplayFullscreenRunnable implements Runnable {
    final MediaReplayActivity activity;

    MediaReplayFullscreenRunnable(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // KITKAT is API 19; on older devices or with hardware nav keys the window is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && MediaReplayActivity.lacksHardwareNavKeys(activity)) {
            // The flag is OR-ed into the existing attributes so other window flags stay set.
            activity.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Once the system shows the bars again, this listener hides them by setting the same
            // flags.
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new MediaReplayVisibilityListener(this));
        }
    }
}
