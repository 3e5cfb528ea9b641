package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;

/**
 * Sends a reply, or asks the user to log in first.
 */
class ReplyClickListener implements View.OnClickListener {
    final NewDetailActivity owner;

    ReplyClickListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onClick(View v) {
        String userId = PrefsUtils.getString(owner, PrefsUtils.KEY_USER_ID);
        // A missing, empty or whitespace-only user id counts as logged out.
        if (userId == null || userId.trim().equals("")) {
            owner.showLoginDialog();
        } else {
            // replyCommentId and replyNickname hold the comment being replied to; the id is 0 for a
            // top-level comment.
            owner.sendComment(owner.replyCommentId, owner.replyNickname);
        }
    }
}
