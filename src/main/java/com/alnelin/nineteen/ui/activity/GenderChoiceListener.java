/*
 * Handles a pick in the gender dialog. It writes the chosen label into the edit screen's gender
 * text and stores the index in activity.gender, which the dialog uses as its checked item next
 * time.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {
    final GenderDialogClickListener owner;

    GenderChoiceListener(GenderDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is 保密, 1 is 男, and any other index falls through to 女.
        if (which == 0) {
            this.owner.activity.genderText.setText("保密");
        } else {
            if (which == 1) {
                this.owner.activity.genderText.setText("男");
            } else {
                this.owner.activity.genderText.setText("女");
            }
        }

        this.owner.activity.gender = which;
        // The dialog built by GenderDialogClickListener has no buttons, so the pick itself closes
        // it.
        dialog.dismiss();
    }
}
