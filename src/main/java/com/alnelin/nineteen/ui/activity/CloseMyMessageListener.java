/*
 * Click handler that finishes MyMessageActivity when its view is tapped and does nothing else.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CloseMyMessageListener implements View.OnClickListener {
    final MyMessageActivity owner;

    CloseMyMessageListener(MyMessageActivity myMessageActivity) {
        owner = myMessageActivity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
