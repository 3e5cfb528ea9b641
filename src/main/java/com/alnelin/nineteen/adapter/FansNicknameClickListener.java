/*
 * Profile link on the nickname, following the same path as the avatar listener: tag position to
 * user id to MineActivity.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.ui.activity.MineActivity;

/**
 * Attached to the nickname. Opens the profile of the user at the row position in the tag.
 */
class FansNicknameClickListener implements View.OnClickListener {
    final FollowAdapter adapter;

    FansNicknameClickListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row position. A null tag makes the unboxing throw.
        int position = (int) v.getTag();
        String userId = adapter.getUser(position).getUser_id();

        MineActivity.launch(userId, adapter.context);
    }
}
