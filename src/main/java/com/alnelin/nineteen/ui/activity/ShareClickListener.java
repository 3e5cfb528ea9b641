/*
 * Builds and shows a share dialog for the photo on the detail screen, which is adapter item 0. The
 * link and message text come from format strings kept in preferences. These are filled with the
 * photo's room id, its id and a shortened copy of its text, and ShareResultCallback reports the
 * outcome.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;

class ShareClickListener implements View.OnClickListener {
    final NewDetailActivity owner;

    ShareClickListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (owner.photoAdapter != null) {
            PhotoList data = (PhotoList) owner.photoAdapter
                    .getItem(0);
            String shareUrl = PrefsUtils.getString(owner,
                    "config.sharephoto");
            shareUrl = String.format(shareUrl, data.getRoom_id(),
                    String.valueOf(data.getId()));
            String title = PrefsUtils.getString(owner,
                    "SHARE_NEW_TITLE", "");
            String newContent;
            try {
                // Only the first 10 characters of the text are shared, followed by an ellipsis.
                // For example, a 25-character text becomes its first 10 characters plus "...".
                newContent = data.getText().substring(0, 10);
            } catch (Exception e) {
                // text shorter than 10 characters: use it whole
                newContent = data.getText();
            }
            newContent = newContent + "...";
            String content = PrefsUtils.getString(owner,
                    "SHARE_NEW_CONST");
            content = String.format(content, newContent, "" + data.getRoom_id());
            new ShareDialog(owner, data.getImg(), shareUrl, title, content,
                    new ShareResultCallback(this)).show();
        }
    }

}
