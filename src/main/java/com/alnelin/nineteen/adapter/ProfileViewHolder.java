package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references to a profile row's child views, so they are looked up only once.
 */
class ProfileViewHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView time;
    View itemView;
    TextView count;
    TextView desc;
    AlbumView albumView;

    final MixedFeedAdapter adapter;

    ProfileViewHolder(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
