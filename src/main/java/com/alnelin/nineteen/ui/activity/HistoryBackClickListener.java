/*
 * Back-button handler that finishes the history activity.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryBackClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
