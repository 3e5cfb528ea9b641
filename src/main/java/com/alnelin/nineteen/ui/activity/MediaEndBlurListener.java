package com.alnelin.nineteen.ui.activity;

import com.squareup.a.m;

class MediaEndBlurListener implements m {
    final MediaEndActivity activity;

    MediaEndBlurListener(MediaEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Binds the blurring view to its source only when a() is called.
        activity.blurringView.setBlurredView(activity.blurredView);
    }

    @Override
    public void b() {

    }
}
