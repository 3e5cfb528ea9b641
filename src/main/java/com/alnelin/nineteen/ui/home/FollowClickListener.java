package com.alnelin.nineteen.ui.home;

import android.view.View;
import android.widget.ImageView;

/**
 * The tapped view must be an ImageView. It goes to toggleFollow with the profile's userId.
 */
class FollowClickListener implements View.OnClickListener {
    final MineFragment fragment;

    FollowClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleFollow(this.fragment.userId, (ImageView) v);
    }
}
