/*
 * Click handler that only dismisses the AlertCommonDialog it was built with. onClick never uses
 * the MainActivity reference.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class MainDialogDismissListener implements View.OnClickListener {
    final MainActivity activity;
    private final AlertCommonDialog dialog;

    MainDialogDismissListener(MainActivity activity, AlertCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
