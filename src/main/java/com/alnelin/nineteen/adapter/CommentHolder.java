/*
 * Caches the avatar, name, content and time views of one comment row; it is attached as the row's
 * tag and reused when CommentListAdapter recycles the row.
 */
package com.alnelin.nineteen.adapter;

import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import de.hdodenhof.circleimageview.CircleImageView;

class CommentHolder {
	final CommentListAdapter adapter;

	CommentHolder(CommentListAdapter commentListAdapter) {
		this.adapter = commentListAdapter;
	}

	CircleImageView avatar;
	TextView nickname;
	EmojiconTextView content;
	TextView time;

}
