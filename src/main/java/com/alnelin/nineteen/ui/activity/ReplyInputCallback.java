package com.alnelin.nineteen.ui.activity;

import android.util.Log;

import com.alnelin.nineteen.ui.view.InputboxView;

/**
 * Input-box hooks; hiding the box ends any reply in progress.
 */
class ReplyInputCallback implements InputboxView.IcallBack {
    final NewDetailActivity owner;

    ReplyInputCallback(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // A non-empty draft for a reply (replyCommentId > 0) is kept in indexCache under the comment
        // id, for later reuse.
        if (owner.replyCommentId > 0 && owner.inputBox.getContent() != null
                && !"".equals(owner.inputBox.getContent())) {
            Log.d("hen", "hide");
            owner.indexCache.put(owner.replyCommentId,
                    owner.inputBox.getContent());
        }
        // Clears the reply target, so the next send is a top-level comment.
        owner.inputBox.setHint("");
        owner.replyNickname = "";
        owner.replyCommentId = 0;
    }
}
