/*
 * Handles a grid cell long press. It looks up the photo by the flat index in the view's tag and
 * passes the photo and that index to the adapter's long-click listener, if one is set.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;

class PhotoLongClickListener implements View.OnLongClickListener {
	final LiveListAdapter adapter;

	PhotoLongClickListener(LiveListAdapter liveListAdapter) {
		this.adapter = liveListAdapter;
	}

	@Override
	public boolean onLongClick(View v) {
		int tag = (Integer) v.getTag();
		PhotoList photo = (PhotoList) adapter.items.get(tag);
		if (null != adapter.longClickListener) {
			adapter.longClickListener.onPhotoLongClick(photo, tag);
		}
		// Returns true so the press counts as handled and no click follows it.
		return true;
	}

}
