/*
 * Notified of a long press on a grid photo, with the photo and its flat index in the item list.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.entity.PhotoList;

public interface OnPhotoLongClickListener {
	void onPhotoLongClick(PhotoList photo,int position);
}
