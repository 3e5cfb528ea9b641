/*
 * Handles a tap on a PhotoListAdapter row's like button: with no stored user id it opens the
 * adapter's login dialog, otherwise it animates a heart, raises the like count and reports it
 * through the adapter's callback. The row's position and views come from the LikeTag that getView
 * set on the button.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;

class LikeClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;

    LikeClickListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String userId = PrefsUtils.getString(adapter.context, PrefsUtils.KEY_USER_ID);
        if (null == userId || userId.equals("")) {
            adapter.showLoginDialog();
            return;
        }
        LikeTag likeTag = (LikeTag) v.getTag();
        likeTag.heartPanel.addHeartView(adapter.context);
        PhotoList item = adapter.getPhotoAt(likeTag.position);
        // The count is stored as a string, so it is parsed and written back; "12" becomes "13" in
        // the model, in the row's text and as the callback's third argument.
        int zan = Integer.parseInt(item.getPhoto_zan());
        item.setPhoto_zan(String.valueOf(zan + 1));
        likeTag.likeCountText.setText(String.valueOf(zan + 1));
        if (adapter.callback != null) {
            adapter.callback.onResult(item.getUser_id(), String.valueOf(item.getId()), item.getPhoto_zan());
        }
        StatsLogger.logEvent(adapter.context, "dongtai_zp");
    }
}
