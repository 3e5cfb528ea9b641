package com.alnelin.nineteen.ui.activity;

import com.squareup.picasso.Callback;

class MediaEndBlurListener implements Callback {
    final MediaEndActivity activity;

    MediaEndBlurListener(MediaEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Binds the blurring view to its source only once the cover has loaded.
        activity.blurView.setBlurredView(activity.coverImage);
    }

    @Override
    public void onError() {

    }
}
