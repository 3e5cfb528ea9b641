package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Close listener
 */
 class AccoutInfoCloseListener implements View.OnClickListener {
    final AccoutInfoActivity activity;

     AccoutInfoCloseListener(AccoutInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping close just finishes the account info screen.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
