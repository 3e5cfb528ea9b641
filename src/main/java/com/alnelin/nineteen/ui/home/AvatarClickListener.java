/*
 * Picks what a tap on the profile avatar does in MineFragment. When the stored login id equals the
 * fragment's userId, the camera opens for editing the avatar. Otherwise the profile's head image
 * opens in a preview.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.ui.activity.CameraActivity;
import com.alnelin.nineteen.ui.activity.PreviewIconActivity;
import com.alnelin.nineteen.util.PrefsUtils;

class AvatarClickListener implements View.OnClickListener {
    final MineFragment fragment;

    AvatarClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isSelf;
        String loginId = PrefsUtils.getString(this.fragment.getActivity(), PrefsUtils.KEY_USER_ID);
        // A null on either side counts as a visitor, so a logged-out user gets the preview. That
        // branch reads the image from fragment.user, which UserInfoCallback sets.
        if (this.fragment.userId == null || loginId == null || !this.fragment.userId.equals(loginId)) {
            isSelf = false;
        } else {
            isSelf = true;
        }
        if (isSelf) {
            CameraActivity.startCamera(this.fragment.getActivity(), 3, "编辑头像");
        } else {
            PreviewIconActivity.start(this.fragment.user.getUser().getHead(), this.fragment.getActivity());
        }
    }
}
