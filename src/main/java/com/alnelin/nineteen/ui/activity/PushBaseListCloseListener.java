/*
 * Click listener that closes PushBaseListActivity when tapped.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class PushBaseListCloseListener implements View.OnClickListener {
    final PushBaseListActivity activity;

    PushBaseListCloseListener(PushBaseListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
