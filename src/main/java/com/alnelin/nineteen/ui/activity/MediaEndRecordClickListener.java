/*
 * Starts a new recording from the end screen, passing on the stored live cover and title and the
 * lock choice, then closes the end screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

class MediaEndRecordClickListener implements View.OnClickListener {
    final MediaEndActivity activity;
    private final boolean isLocked;

    MediaEndRecordClickListener(MediaEndActivity activity, boolean isLocked) {
        this.activity = activity;
        this.isLocked = isLocked;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MediaRecordActivity.class);
        intent.putExtra("live_cover", PrefsUtils.getString(activity, "live_cover", ""));
        intent.putExtra("ThemeTopic", PrefsUtils.getString(activity, "live_title", ""));
        // The lock flag travels as a string: "1" when locked, "2" otherwise.
        intent.putExtra("lock", isLocked ? "1" : "2");
        activity.startActivity(intent);
        // Finishing after startActivity keeps the end screen out of the back stack.
        activity.finish();
    }
}
