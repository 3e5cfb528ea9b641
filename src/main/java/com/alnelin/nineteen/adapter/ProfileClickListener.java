/*
 * Handles an avatar tap on a photo row: it opens the owner's profile through MineActivity unless
 * the owner is the current user, just like NameClickListener. The owner id must not be null.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.MineActivity;

class ProfileClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final PhotoList photo;

	ProfileClickListener(CommentListAdapter commentListAdapter, PhotoList photo) {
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
