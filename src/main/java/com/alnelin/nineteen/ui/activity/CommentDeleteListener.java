/*
 * Reacts to a delete request from the comment list adapter by asking for confirmation in an
 * AlertCommonDialog. The dialog's confirm button uses a ConfirmDeleteClickListener, which carries
 * the photo id back to NewDetailActivity.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.adapter.OnCommentDeleteListener;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class CommentDeleteListener implements OnCommentDeleteListener {
    final NewDetailActivity owner;

    CommentDeleteListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onCommentDelete(int photoId) {
        final AlertCommonDialog dialog = new AlertCommonDialog(owner);
        dialog.setTitleText("\u786e\u5b9a\u5220\u9664\u8fd9\u6761\u52a8\u6001\u5417\uff1f");
        dialog.setMakeSureBtnText("\u786e\u5b9a");
        dialog.setMakeSureListener(new ConfirmDeleteClickListener(this,
                photoId, dialog));
        // Showing is skipped once the activity is finishing, because the dialog would then have no
        // live window to attach to.
        if (!owner.isFinishing()) {
            dialog.show();
        }
    }

}
