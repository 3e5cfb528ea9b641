/*
 * Closes the end screen after blanking the stored live cover and title.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

class MediaEndExitListener implements View.OnClickListener {
    final MediaEndActivity activity;

    MediaEndExitListener(MediaEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blanking both keys to empty strings means MediaEndRecordClickListener would later read
        // empty values instead of this session's cover and title.
        PrefsUtils.putString(activity, "live_cover", "");
        PrefsUtils.putString(activity, "live_title", "");
        activity.finish();
    }
}
