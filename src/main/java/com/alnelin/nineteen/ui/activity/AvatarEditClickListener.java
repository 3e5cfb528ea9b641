/*
 * Click handler on the edit-personal-info screen that opens the camera screen, passing 2 and the
 * title text 编辑头像 (edit avatar).
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class AvatarEditClickListener implements View.OnClickListener {
    final EditPersonalInfoActivity activity;

    AvatarEditClickListener(EditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CameraActivity.startCamera(this.activity, 2, "编辑头像");
    }
}
