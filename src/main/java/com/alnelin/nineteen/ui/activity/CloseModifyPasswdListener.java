/*
 * Click handler that closes ModifyPasswdActivity by finishing it, with no checks and no other
 * state changes.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CloseModifyPasswdListener implements View.OnClickListener {
    final ModifyPasswdActivity owner;

    CloseModifyPasswdListener(ModifyPasswdActivity modifyPasswdActivity) {
        owner = modifyPasswdActivity;
    }

    @Override
    public void onClick(View arg0) {
        owner.finish();
    }

}
