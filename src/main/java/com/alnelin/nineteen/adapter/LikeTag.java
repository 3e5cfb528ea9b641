/*
 * Per-bind data attached to a like button, so LikeClickListener knows which row position, count
 * text and heart panel to update.
 */
package com.alnelin.nineteen.adapter;

import android.widget.TextView;

import com.alnelin.nineteen.ui.view.HeartPanle;

class LikeTag {
    int position;
    TextView likeCountText;
    HeartPanle heartPanel;
    final PhotoListAdapter owner;

    LikeTag(PhotoListAdapter photoListAdapter) {
        owner = photoListAdapter;
    }
}
