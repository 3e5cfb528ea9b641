/*
 * Per-row heart state for MixedFeedAdapter, read back by HeartClickListener from the view tag.
 */
package com.alnelin.nineteen.adapter;

import android.widget.TextView;

import com.alnelin.nineteen.ui.view.HeartPanle;

class HeartViewHolder {
    int position;
    HeartPanle heartPanel;
    TextView likeCountView;

    final MixedFeedAdapter adapter;

    HeartViewHolder(MixedFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
