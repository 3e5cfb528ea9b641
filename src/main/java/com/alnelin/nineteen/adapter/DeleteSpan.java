/*
 * Clickable span over the delete marker on the owner's photo text. A tap passes the photo's id to
 * the adapter's delete listener, or does nothing if none is set.
 */
package com.alnelin.nineteen.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alnelin.nineteen.entity.PhotoList;

class DeleteSpan extends ClickableSpan {
	private final PhotoList photo;
	final CommentListAdapter adapter;

	DeleteSpan(CommentListAdapter commentListAdapter, PhotoList photo) {
		this.adapter = commentListAdapter;
		this.photo = photo;
	}

	@Override
	public void onClick(View widget) {
		if (null != adapter.deleteListener) {
			adapter.deleteListener.onCommentDelete(photo.getId());
		}
	}

}
