/*
 * Receives speed messages from CoverSpeedFragment.updateSpeed on the handler's looper thread and
 * puts the text carried in obj into the fragment's loading label.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Handler;
import android.os.Message;

class SpeedHandler extends Handler {

    final CoverSpeedFragment fragment;

    SpeedHandler(CoverSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x64:
                fragment.setLoadingText(msg.obj.toString());
                break;
        }
    }
}
