/*
 * Opens the profile screen of the user at the clicked row. The row position comes from the view's
 * tag, the adapter maps it to a user, and MineActivity is launched with that user's id.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.ui.activity.MineActivity;

/**
 * Opens the profile of the user at the row position stored in the avatar's tag.
 */
class FansAvatarClickListener implements View.OnClickListener {
    final FollowAdapter adapter;

    FansAvatarClickListener(FollowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer. A null tag or a tag of another type makes this unboxing
        // cast throw.
        int position = (int) v.getTag();
        String userId = adapter.getUser(position).getUser_id();

        MineActivity.launch(userId, adapter.context);
    }
}
