/*
 * Click listener that closes PassWdRoomCheckActivity when its close control is tapped.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class PassWdRoomCheckCloseListener implements View.OnClickListener {
    final PassWdRoomCheckActivity activity;

    PassWdRoomCheckCloseListener(PassWdRoomCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
