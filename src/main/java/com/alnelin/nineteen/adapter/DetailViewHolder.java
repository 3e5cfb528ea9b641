package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

/**
 * Holds references to a detail feed row's child views, including the heart panel and the like,
 * comment and more icons.
 */
class DetailViewHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView time;
    View itemView;
    HeartPanle heartPanel;
    LinearLayout container;
    TextView desc;
    TextView count;
    ImageView likeIcon;
    ImageView commentIcon;
    ImageView moreIcon;
    AlbumView albumView;

    final MixedFeedAdapter adapter;

    DetailViewHolder(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
