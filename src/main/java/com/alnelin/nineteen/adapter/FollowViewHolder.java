/*
 * Holds one user row's avatar, nickname and follow button, stored as the row's tag by
 * FollowAdapter.
 */
package com.alnelin.nineteen.adapter;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class FollowViewHolder {
    public CircleImageView avatar;
    public TextView nickname;
    public Button followButton;

    final FollowAdapter adapter;

    FollowViewHolder(FollowAdapter adapter) {
        this.adapter = adapter;
    }
}
