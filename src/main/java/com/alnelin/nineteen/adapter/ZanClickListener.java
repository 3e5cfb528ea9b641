/*
 * Handles a tap on the like button of the photo row. It re-reads the user id from preferences.
 * When logged in, it plays a heart animation, adds one to the photo's like count in both the model
 * and the view, bumps the adapter's counter and logs a stats event; otherwise it shows the login
 * prompt.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;

class ZanClickListener implements View.OnClickListener {

	final CommentListAdapter adapter;

	ZanClickListener(CommentListAdapter commentListAdapter) {
		this.adapter = commentListAdapter;
	}

	@Override
	public void onClick(View v) {
		// Re-reading the id here picks up a login made after the adapter was built.
		adapter.currentUserId = PrefsUtils.getString(adapter.context, PrefsUtils.KEY_USER_ID);
		if (adapter.currentUserId!= null && !adapter.currentUserId.equals("")) {
			adapter.photoHolder.heartPanel.addHeartView(adapter.context);

			// Expects the photo to be item 0. The like count must be numeric, e.g. "12" becomes
			// 13; otherwise parseInt throws NumberFormatException.
			PhotoList photo = (PhotoList) adapter.getItem(0);
			int photo_zan = Integer.parseInt(photo.getPhoto_zan());

			photo_zan++;
			photo.setPhoto_zan(String.valueOf(photo_zan));
			adapter.photoHolder.zanCount.setText(String.valueOf(photo_zan));
			// Counts the likes made through this adapter, read back by getZanCount.
			adapter.zanCount++;
			StatsLogger.logEvent(adapter.context, "dongtai_zp");
		} else {
			adapter.showLoginDialog();
		}

	}
}
