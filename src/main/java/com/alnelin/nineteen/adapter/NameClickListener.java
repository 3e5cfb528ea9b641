/*
 * Handles a nickname tap on a photo row: it opens the owner's profile through MineActivity unless
 * the owner is the current user. The owner id must not be null, since equals is called on it.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.MineActivity;

class NameClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final PhotoList photo;

	NameClickListener(CommentListAdapter commentListAdapter, PhotoList photo) {
		this.adapter = commentListAdapter;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		if (!photo.getUser_id().equals(adapter.currentUserId)) {
			MineActivity.launch(photo.getUser_id(), adapter.context);
		}
	}

}
