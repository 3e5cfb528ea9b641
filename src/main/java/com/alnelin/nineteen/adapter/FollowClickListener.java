/*
 * Handles a follow-icon tap on a photo row. A missing or blank current user id shows the login
 * prompt; otherwise the adapter toggles following of the photo's owner.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;

class FollowClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final PhotoList photo;

	FollowClickListener(CommentListAdapter commentListAdapter, PhotoList photo) {
		this.adapter = commentListAdapter;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		if (adapter.currentUserId == null || adapter.currentUserId.trim().equals("")) {
			adapter.showLoginDialog();
			return;
		}
		adapter.toggleFollow(photo.getUser_id());
	}

}
