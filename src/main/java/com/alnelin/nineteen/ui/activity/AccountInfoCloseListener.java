/*
 * Close-button handler that ends the account info screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Close listener
 */
 class AccountInfoCloseListener implements View.OnClickListener {
    final AccoutInfoActivity activity;

     AccountInfoCloseListener(AccoutInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping close just finishes the account info screen.
     */
    public void onClick(View view) {
        activity.finish();
    }
}
