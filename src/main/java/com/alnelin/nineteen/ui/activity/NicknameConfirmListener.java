/*
 * Positive-button handler for the nickname dialog that copies the typed text into the edit
 * screen's nickname label.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
    final NicknameDialogClickListener owner;
    private final EditText input;

    NicknameConfirmListener(NicknameDialogClickListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String nickname = this.input.getText().toString();
        // An empty entry keeps the previous nickname, e.g. clearing the field and tapping 确定
        // changes nothing.
        if (nickname != null && !nickname.equals("")) {
            this.owner.activity.nicknameText.setText(nickname);
        }

    }
}
