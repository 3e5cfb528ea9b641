/*
 * Two-button callback for the play screen in which only the positive answer acts. It takes the
 * cover fragment off the screen and clears the reference so the activity no longer holds it.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.DialogButtonCallback;

class MediaPlayPlayerCallback implements DialogButtonCallback {
    final MediaPlayActivity activity;

    MediaPlayPlayerCallback(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onPositive() {
        // Removes the cover fragment and nulls the field. The negative button does nothing.
        activity.removeFragment(activity.coverFragment);
        activity.coverFragment = null;
    }
}
