/*
 * Click handler on the income screen that opens HistoryActivity and keeps the income screen
 * underneath.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenHistoryClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    OpenHistoryClickListener(IncomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HistoryActivity.class);
        this.activity.startActivity(intent);
    }
}
