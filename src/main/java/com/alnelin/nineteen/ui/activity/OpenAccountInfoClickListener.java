/*
 * Click handler on the income screen that opens AccoutInfoActivity; the income screen stays open
 * beneath it.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenAccountInfoClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    OpenAccountInfoClickListener(IncomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AccoutInfoActivity.class);
        this.activity.startActivity(intent);
    }
}
