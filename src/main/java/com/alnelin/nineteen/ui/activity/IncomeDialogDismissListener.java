/*
 * Click handler that only dismisses the AlertCommonDialog it was built with. onClick never uses
 * the IncomeActivity reference.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class IncomeDialogDismissListener implements View.OnClickListener {
    final IncomeActivity activity;
    private final AlertCommonDialog dialog;

    IncomeDialogDismissListener(IncomeActivity activity, AlertCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
