/*
 * Handles the server result of a follow request started by CommentListAdapter.toggleFollow. A zero
 * result code switches the follow icon, records the user as followed in local storage and shows a
 * toast. Any other code shows the server's message.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

class FollowCallback implements ResultCallback {

	private final String userId;
	final CommentListAdapter adapter;

	FollowCallback(CommentListAdapter commentListAdapter, String userId) {
		this.adapter = commentListAdapter;
		this.userId = userId;
	}

	/**
	 * Errors are ignored, so the icon and the local state stay as they were.
	 */
	@Override
	public void onError(int requestTag, Exception exp) {

	}

	@Override
	public Object onHandleJSON(int requestTag, String json) {
		return null;
	}

	@Override
	public void onPostExecute(int requestTag, Result result) {
		if (result.getCode() == 0) {
			// Acts on adapter.photoHolder, the photo row bound last, which is not necessarily the
			// row whose icon was tapped.
			adapter.photoHolder.followIcon.setBackgroundResource(R.drawable.unfollow_icon);
			CollectUtils.addCollect(adapter.context, userId);
			ToastUtils.show(adapter.context, "关注成功");
		} else {
			ToastUtils.show(adapter.context, result.getMsg());
		}

	}
}
