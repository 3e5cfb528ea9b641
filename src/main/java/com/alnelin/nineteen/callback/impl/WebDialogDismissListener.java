package com.alnelin.nineteen.callback.impl;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class WebDialogDismissListener implements View.OnClickListener {
    final WebJsImpl webJsImpl;
    private final AlertCommonDialog dialog;

    WebDialogDismissListener(WebJsImpl impl, AlertCommonDialog d) {
        webJsImpl = impl;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
