package com.alnelin.nineteen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.alnelin.nineteen.R;

/**
 * Opens a single-choice gender dialog. The checked row comes from the activity's gender field, and
 * the chosen row is written back to it.
 */
class GenderDialogClickListener implements View.OnClickListener {
    final EditPersonalInfoActivity activity;

    GenderDialogClickListener(EditPersonalInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.common_dialog_style);
        builder.setTitle("选择性别");
        String[] items = new String[]{"保密", "男", "女"};
        GenderChoiceListener choiceListener = new GenderChoiceListener(this);
        // The gender field doubles as the checked index, so it must stay within 0..2 to match the
        // three items.
        builder.setSingleChoiceItems(items, this.activity.gender, choiceListener);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Colour 0 is fully transparent, so the window shows no background of its own.
        ColorDrawable background = new ColorDrawable(0);
        window.setBackgroundDrawable(background);
        dialog.show();
    }
}
