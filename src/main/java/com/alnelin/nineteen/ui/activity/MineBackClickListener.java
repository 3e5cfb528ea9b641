/*
 * Closes the mine screen when its back view is tapped, with no other cleanup.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class MineBackClickListener implements View.OnClickListener {
    final MineActivity activity;

    MineBackClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
