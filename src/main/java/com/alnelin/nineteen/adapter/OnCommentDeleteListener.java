/*
 * Callback that CommentListAdapter's delete span calls with the id of the photo to delete.
 */
package com.alnelin.nineteen.adapter;

public interface  OnCommentDeleteListener {
	void onCommentDelete(int commentId);
}
