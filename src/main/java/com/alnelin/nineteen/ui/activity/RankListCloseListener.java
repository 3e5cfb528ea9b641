/*
 * Click listener that closes RankListActivity when its close control is tapped.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Close listener
 */
class RankListCloseListener implements View.OnClickListener {
    final RankListActivity activity;

    RankListCloseListener(RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
