/*
 * Turns a tap on a comment row in NewDetailActivity into a reply. It records the tapped comment's
 * nickname and id on the activity, restores any draft saved for that id in indexCache, and opens
 * the input box with a reply hint.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnelin.nineteen.entity.CommentModel;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final NewDetailActivity owner;

    CommentItemClickListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (owner.photoAdapter != null) {
            // Item 0 is the photo itself, so fewer than two items means there are no comments to
            // reply to. Position 0 is skipped for the same reason.
            if (owner.photoAdapter.getItems().size() < 2) {
                return;
            }
            if (position >= 1) {
                try {
                    CommentModel comment = (CommentModel) owner.photoAdapter
                            .getItems().get(position);
                    owner.replyNickname = comment.getNickname();
                    owner.replyCommentId = comment.getCmt_id();
                    String draft = owner.indexCache.get(owner.replyCommentId);
                    if (draft != null && !"".equals(draft)) {
                        owner.inputBox.setText(draft);
                    }
                    owner.inputBox.setHint("回复 " + comment.getNickname());
                    owner.inputBox.showKeyBoard();
                } catch (Exception e) {

                }
            }
        }
    }
}
