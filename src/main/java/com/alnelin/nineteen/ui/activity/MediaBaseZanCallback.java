/*
 * Like-count callback that queues what=1 messages on the activity's handler, one per heart, spaced
 * in time so the hearts rise one after another. It does nothing when there is no heart panel.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Message;

import com.alnelin.nineteen.callback.PageSelectCallback;

class MediaBaseZanCallback implements PageSelectCallback {
    final MediaBaseActivity activity;

    MediaBaseZanCallback(MediaBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int count) {
        if (null != activity.heartPanel) {
            // Caps the count at 15 and spaces the messages 200 ms apart. For example, count 20
            // sends 15 messages from 0 to 2800 ms. A count of zero or less sends none.
            int countResult = count > 15 ? 15 : count;
            for (int i = 0; i < countResult; i++) {
                Message msg = activity.handler.obtainMessage(1);
                activity.handler.sendMessageDelayed(msg, i * 200);
            }
        }
    }
}
