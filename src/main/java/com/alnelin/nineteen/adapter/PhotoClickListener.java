/*
 * Handles a grid cell tap in LiveListAdapter. It reads the flat index from the view's tag, takes
 * that photo from the adapter's items and opens its detail screen, passing the photo id as a
 * string and the owner id.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;

class PhotoClickListener implements View.OnClickListener {
	final LiveListAdapter adapter;

	PhotoClickListener(LiveListAdapter liveListAdapter) {
		this.adapter = liveListAdapter;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		PhotoList photo = (PhotoList) adapter.items.get(tag);
		NewDetailActivity.start(adapter.context, String.valueOf(photo.getId()),photo.getUser_id());
		
	}

}
