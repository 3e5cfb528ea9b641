/*
 * Callback for the record screen. A text answer stops the live push, if a publish fragment exists,
 * and shows the text as an alert; cancelling does nothing.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.TextCallback;

class MediaRecordBanCallback implements TextCallback {
    final MediaRecordActivity activity;

    MediaRecordBanCallback(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onText(String text) {
        // Disconnects the stream before the alert appears, so pushing does not continue while the
        // message is shown.
        if (null != activity.publishFragment) {
            activity.publishFragment.stopLive();
        }
        activity.showAlert(text);
    }
}
