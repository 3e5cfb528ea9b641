/*
 * Caches the views of one photo row in CommentListAdapter and is stored as the row's tag. Besides
 * the display fields, it keeps the follow icon, heart panel and like button that click listeners
 * and follow callbacks reach through the adapter's photoHolder field.
 */
package com.alnelin.nineteen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

class PhotoDetailHolder {
	final CommentListAdapter adapter;

	PhotoDetailHolder(CommentListAdapter commentListAdapter) {
		this.adapter = commentListAdapter;
	}

	AlbumView photos;
	CircleImageView avatar;
	TextView nickname;
	TextView time;
	EmojiconTextView text;
	TextView commentCount;
	TextView zanCount;
	ImageView followIcon;
	HeartPanle heartPanel;
	ImageView likeButton;
}
