/*
 * Negative-button handler for the nickname dialog; its empty onClick leaves the nickname unchanged
 * while the dialog closes.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.DialogInterface;

class NicknameCancelListener implements DialogInterface.OnClickListener {
    final NicknameDialogClickListener owner;

    NicknameCancelListener(NicknameDialogClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
