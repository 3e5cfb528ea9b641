/*
 * Opens a nickname editing dialog from the edit-personal-info screen. It inflates a layout holding
 * one input field and prefills it with the current nickname. 确定 goes to NicknameConfirmListener,
 * which writes the text back, and 取消 goes to NicknameCancelListener.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alnelin.nineteen.R;

class NicknameDialogClickListener implements View.OnClickListener {
    final EditPersonalInfoActivity activity;

    NicknameDialogClickListener(EditPersonalInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.common_dialog_style);
        builder.setTitle("输入昵称");
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_edit_nickname, null);
        EditText input = (EditText) contentView.findViewById(R.id.nickname_input);
        // Single line keeps the Enter key from inserting a line break into the name.
        input.setSingleLine();
        input.setText(this.activity.nicknameText.getText());
        // The cursor goes to the end of the prefilled text, e.g. after the fourth character for a
        // four-character name.
        input.setSelection(this.activity.nicknameText.getText().length());
        builder.setView(contentView);
        builder.setPositiveButton("确定", new NicknameConfirmListener(this, input));
        builder.setNegativeButton("取消", new NicknameCancelListener(this));
        Dialog dialog = builder.create();
        // Transparent window background, as in the gender dialog, so only the styled dialog
        // content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
