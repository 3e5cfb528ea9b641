/*
 * Click handler on the settings screen that starts ModifyPasswdActivity with an explicit intent
 * and leaves MineSetting open beneath it.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenModifyPasswdListener implements View.OnClickListener {
    final MineSetting owner;

    OpenModifyPasswdListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, ModifyPasswdActivity.class));
    }
}
