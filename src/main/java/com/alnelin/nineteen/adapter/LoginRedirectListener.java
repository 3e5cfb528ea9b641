/*
 * Confirm action of PhotoListAdapter's login dialog: it starts LoginActivity from the adapter's
 * context and then dismisses the dialog it was built with.
 */
package com.alnelin.nineteen.adapter;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class LoginRedirectListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    private final AlertCommonDialog dialog;

    LoginRedirectListener(PhotoListAdapter adapter, AlertCommonDialog alertCommonDialog) {
        this.adapter = adapter;
        dialog = alertCommonDialog;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        dialog.dismiss();
    }
}
