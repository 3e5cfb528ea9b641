/*
 * Caches the views of one PhotoListAdapter row, so getView looks them up once per inflated view
 * and reuses them when the list recycles it. The holder is stored as the row's tag and keeps a
 * reference to its adapter.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

class PhotoItemHolder {
    final PhotoListAdapter owner;
    HeartPanle heartPanel;
    CircleImageView avatar;
    TextView nicknameText;
    TextView ctimeText;
    TextView contentText;
    TextView zanText;
    ImageView likeButton;
    ImageView commentIcon;
    ImageView shareIcon;
    View root;
    AlbumView album;
    LinearLayout footerLayout;

    PhotoItemHolder(PhotoListAdapter photoListAdapter) {
        owner = photoListAdapter;
    }
}
