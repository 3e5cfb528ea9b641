/*
 * Opens a user's profile when a comment avatar is tapped, using the user id that
 * CommentListAdapter stored as the clicked view's tag.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.ui.activity.MineActivity;

class AvatarClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;

	AvatarClickListener(CommentListAdapter commentListAdapter) {
		this.adapter = commentListAdapter;
	}

	@Override
	public void onClick(View v) {
		String userId = (String) v.getTag();
		MineActivity.launch(userId, adapter.context);
	}

}
