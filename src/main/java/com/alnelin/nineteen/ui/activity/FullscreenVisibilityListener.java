/*
 * Re-applies the hide-navigation, layout-fullscreen and immersive flags whenever the decor view
 * reports a system UI visibility change, so bars the system shows again are hidden once more.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final FullscreenRunnable runnable;

    FullscreenVisibilityListener(FullscreenRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The visibility argument is ignored; the same three flags are set each time, reached
        // through the runnable's activity.
        runnable.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
