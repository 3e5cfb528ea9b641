/*
 * Opens a single-choice gender dialog on the edit-personal-info screen. It builds the three labels
 * in index order 0..2 and preselects activity.gender. It hands picks to GenderChoiceListener,
 * which updates the text and the stored index.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.alnelin.nineteen.R;

class GenderDialogClickListener implements View.OnClickListener {
    final EditPersonalInfoActivity activity;

    GenderDialogClickListener(EditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.common_dialog_style);
        builder.setTitle("选择性别");
        // Label order must match GenderChoiceListener, which maps index 0, 1 and 2 to these same
        // strings.
        String[] items = new String[]{"保密", "男", "女"};
        GenderChoiceListener choiceListener = new GenderChoiceListener(this);
        // activity.gender is the checked position, so it must lie in 0..2, or be -1 for no check.
        builder.setSingleChoiceItems(items, this.activity.gender, choiceListener);
        Dialog dialog = builder.create();
        // A transparent background, so the window shows no background of its own.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
