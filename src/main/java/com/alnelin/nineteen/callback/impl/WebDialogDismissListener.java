/*
 * Click listener that only closes its dialog; WebJsImpl.showAlert attaches it to the confirm
 * button of the alert it shows from page script.
 */
package com.alnelin.nineteen.callback.impl;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class WebDialogDismissListener implements View.OnClickListener {
    final WebJsImpl webJsImpl;
    private final AlertCommonDialog dialog;

    WebDialogDismissListener(WebJsImpl impl, AlertCommonDialog dialog) {
        webJsImpl = impl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
