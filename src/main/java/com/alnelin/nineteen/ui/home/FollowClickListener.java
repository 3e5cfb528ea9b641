package com.alnelin.nineteen.ui.home;

import android.view.View;
import android.widget.ImageView;

/**
 * The tapped view must be an ImageView. It goes to loadCover with the profile's userId.
 */
class FollowClickListener implements View.OnClickListener {
    final MineFragment fragment;

    FollowClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadCover(this.fragment.userId, (ImageView) v);
    }
}
