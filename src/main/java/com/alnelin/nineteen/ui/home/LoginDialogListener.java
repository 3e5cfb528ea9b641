/*
 * Handles the confirm button of LiveRoomFragment's login prompt: it closes the dialog, then starts
 * LoginActivity from the fragment.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.ui.activity.LoginActivity;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class LoginDialogListener implements View.OnClickListener {
    final LiveRoomFragment fragment;
    private final AlertCommonDialog dialog;

    LoginDialogListener(LiveRoomFragment fragment, AlertCommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
