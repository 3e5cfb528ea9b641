/*
 * Holds the view references of one LiveFeedAdapter row together with the owning adapter; it has no
 * logic, and its fields are filled in wherever the row is inflated.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;

class MineItemHolder {
    final LiveFeedAdapter owner;
    CircleImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView zanText;
    TextView countText;
    ImageView badge;
    TextView titleText;
    AlbumView album;
    View root;

    MineItemHolder(LiveFeedAdapter liveFeedAdapter) {
        owner = liveFeedAdapter;
    }
}
