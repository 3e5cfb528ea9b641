/*
 * Plain view holder for a live row in MixedFeedAdapter. Its fields are filled once after inflation
 * and reused whenever the row is recycled.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds references to a live row's child views, so they are looked up only once.
 */
class FeedLiveHolder {
    CircleImageView avatar;
    TextView nickname;
    TextView watchCount;
    View itemView;
    TextView likeCount;
    TextView startTime;
    AlbumView albumView;

    /**
     * Back-reference to the owning adapter. Nothing in this class reads it.
     */
    final MixedFeedAdapter adapter;

    FeedLiveHolder(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
