/*
 * Click handler on the income screen that opens MyClearingActivity and keeps the income screen
 * underneath.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenClearingClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    OpenClearingClickListener(IncomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MyClearingActivity.class);
        this.activity.startActivity(intent);
    }
}
