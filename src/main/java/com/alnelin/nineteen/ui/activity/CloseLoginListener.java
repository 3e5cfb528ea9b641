/*
 * Click handler for NormalLoginActivity that hides the soft keyboard before finishing the
 * activity, so closing leaves no keyboard open.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class CloseLoginListener implements View.OnClickListener {
    final NormalLoginActivity owner;

    CloseLoginListener(NormalLoginActivity normalLoginActivity) {
        owner = normalLoginActivity;
    }

    @Override
    public void onClick(View v) {
        owner.hidenKeyBoard();
        owner.finish();
    }
}
