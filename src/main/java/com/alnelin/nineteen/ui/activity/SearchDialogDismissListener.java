/*
 * Dialog button listener that only dismisses the dialog; SearchRoomEnterCallback uses it for the
 * OK button of its error alert.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog dismiss
 */
class SearchDialogDismissListener implements DialogInterface.OnClickListener {
    final SearchRoomEnterCallback owner;

    SearchDialogDismissListener(SearchRoomEnterCallback callback) {
        owner = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
