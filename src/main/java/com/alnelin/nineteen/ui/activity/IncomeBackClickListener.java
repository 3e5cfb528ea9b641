/*
 * Back-button handler that finishes the income activity.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class IncomeBackClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    IncomeBackClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
