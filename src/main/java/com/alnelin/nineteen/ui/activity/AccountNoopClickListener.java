/*
 * Click handler tied to the account info activity whose onClick body is empty, so a click on its
 * view triggers no action.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class AccountNoopClickListener implements View.OnClickListener {
    final AccoutInfoActivity activity;

    AccountNoopClickListener(AccoutInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
