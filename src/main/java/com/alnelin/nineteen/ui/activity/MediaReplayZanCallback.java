/*
 * Like-count callback on the replay screen that queues what=1 messages on the heart handler, 200
 * ms apart, so the hearts rise one after another. The method is synchronized on this callback, so
 * two calls never run the loop at the same time.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Message;

import com.alnelin.nineteen.callback.PageSelectCallback;

class MediaReplayZanCallback implements PageSelectCallback {
    final MediaReplayActivity activity;

    MediaReplayZanCallback(MediaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void onPageSelected(int count) {
        if (null != activity.heartPanel) {
            // Caps the count at 8, where the live screen uses 15. For example, count 3 sends
            // messages at 0, 200 and 400 ms.
            int countResult = count > 8 ? 8 : count;
            for (int i = 0; i < countResult; i++) {
                Message msg = activity.heartHandler.obtainMessage(1);
                activity.heartHandler.sendMessageDelayed(msg, i * 200);
            }
        }
    }
}
