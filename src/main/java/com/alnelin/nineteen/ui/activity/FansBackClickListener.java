/*
 * Back-button handler that finishes the fans-and-follow activity, returning to the screen beneath
 * it on the back stack.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class FansBackClickListener implements View.OnClickListener {
    final FansAndFollowActivity activity;

    FansBackClickListener(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
