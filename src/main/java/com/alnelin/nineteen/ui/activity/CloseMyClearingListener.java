/*
 * Click handler that finishes MyClearingActivity when its view is tapped and does nothing else.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CloseMyClearingListener implements View.OnClickListener {
    final MyClearingActivity owner;

    CloseMyClearingListener(MyClearingActivity myClearingActivity) {
        owner = myClearingActivity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
