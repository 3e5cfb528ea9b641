/*
 * Closes the playback screen when the clicked view is tapped; the view itself is not used.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class MediaPlayCloseClickListener implements View.OnClickListener {
    final MediaPlayActivity activity;

    MediaPlayCloseClickListener(MediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
