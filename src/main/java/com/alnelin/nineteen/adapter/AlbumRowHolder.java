/*
 * Holds the three image cells of one grid row, so LiveListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.ui.view.AlbumView;

public class AlbumRowHolder {
	

	final LiveListAdapter adapter;
	
	public AlbumRowHolder(LiveListAdapter adapter) {
		this.adapter = adapter;
	}
	
	AlbumView photoOne;
	AlbumView photoTwo;
	AlbumView photoThree;

}
