/*
 * Click listener that closes the dialog it was built with; openCamera attaches it to the confirm
 * button of the camera-permission dialog.
 */
package com.alnelin.nineteen.camera;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

/**
 * 对话框关闭监听器
 */
class DialogDismissListener implements android.view.View.OnClickListener
{

    private final AlertCommonDialog dialog;

    DialogDismissListener(AlertCommonDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
