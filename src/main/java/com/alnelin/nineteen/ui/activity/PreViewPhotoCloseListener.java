/*
 * Click listener that closes PreViewPhotoActivity without sending the photo.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Close listener
 */
class PreViewPhotoCloseListener implements View.OnClickListener {
    final PreViewPhotoActivity activity;

    PreViewPhotoCloseListener(PreViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
