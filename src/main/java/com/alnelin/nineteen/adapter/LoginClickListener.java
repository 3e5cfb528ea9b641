/*
 * When the login button of an AlertCommonDialog is tapped, starts LoginActivity and then dismisses
 * that dialog.
 */
package com.alnelin.nineteen.adapter;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class LoginClickListener implements View.OnClickListener {
    final MixedFeedAdapter adapter;
    private final AlertCommonDialog dialog;

    LoginClickListener(MixedFeedAdapter adapter, AlertCommonDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // go to login
        adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        // Only the dialog passed in at construction is dismissed, so each dialog needs its own
        // listener.
        dialog.dismiss();
    }
}
