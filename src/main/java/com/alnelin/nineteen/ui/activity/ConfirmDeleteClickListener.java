/*
 * Confirm-button handler for the delete dialog. It reaches NewDetailActivity through the
 * CommentDeleteListener that built it, asks the activity to delete the stored photo id, and then
 * dismisses the dialog it was given.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

class ConfirmDeleteClickListener implements View.OnClickListener {

    private final int photoId;
    private final AlertCommonDialog dialog;
    final CommentDeleteListener parent;

    ConfirmDeleteClickListener(CommentDeleteListener commentDeleteListener, int photoId, AlertCommonDialog dialog) {
        parent = commentDeleteListener;
        this.photoId = photoId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.owner.doDeletePhoto(photoId);
        dialog.dismiss();
    }

}
