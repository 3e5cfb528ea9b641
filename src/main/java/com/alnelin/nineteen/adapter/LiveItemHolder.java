/*
 * Caches the cover, title, duration, view-count and like-count views of one list-mode row of
 * LiveListAdapter; it is stored as the row's tag.
 */
package com.alnelin.nineteen.adapter;

import android.widget.TextView;

import com.alnelin.nineteen.ui.view.CoverImageView;

public class LiveItemHolder {

	final LiveListAdapter adapter;

	public LiveItemHolder(LiveListAdapter adapter) {
		this.adapter = adapter;
	}

	CoverImageView cover;
	TextView title;
	TextView duration;
	TextView viewCount;
	TextView zanCount;

}
