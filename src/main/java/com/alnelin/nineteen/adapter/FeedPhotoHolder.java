/*
 * Plain view holder for a photo row in MixedFeedAdapter. It caches the avatar, text, heart panel,
 * container, album and icon views, so binding skips repeated lookups.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

/**
 * Holds references to a photo feed row's child views, including the heart panel and the like,
 * comment and more icons.
 */
class FeedPhotoHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView time;
    View itemView;
    HeartPanle heartPanel;
    LinearLayout container;
    TextView likeCount;
    TextView text;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView shareIcon;
    AlbumView albumView;

    /**
     * Back-reference to the owning adapter. This class itself never reads it.
     */
    final MixedFeedAdapter adapter;

    FeedPhotoHolder(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
