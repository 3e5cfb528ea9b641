/*
 * Handles the server reply to a follow (type 1) or unfollow (type 2) request started by
 * FollowUserClickListener. A non-zero result code shows the server's message. Code 0 adds or
 * removes the listener's user id in the local collected store and refreshes the adapter so the
 * button redraws.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

class FollowUserCallback implements ResultCallback {
	final FollowUserClickListener clickListener;

	FollowUserCallback(FollowUserClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public Object onHandleJSON(int type, String result) {
		return null;
	}

	@Override
	public void onPostExecute(int type, Result result) {
		if (result.getCode() != 0) {
			ToastUtils.show(clickListener.adapter.context, result.getMsg());
		} else {
			// Any type other than 1 or 2 is ignored, even on success.
			switch (type) {
				case 1:
					ToastUtils.show(clickListener.adapter.context, "关注成功");
					CollectUtils.addCollect(clickListener.adapter.context, clickListener.user.getUser_id());
					// Refreshing after the store update makes getItemView read the new state.
					clickListener.adapter.notifyDataSetChanged();
					break;
				case 2:
					ToastUtils.show(clickListener.adapter.context, "取消关注成功");
					CollectUtils.removeCollect(clickListener.adapter.context, clickListener.user.getUser_id());
					clickListener.adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	@Override
	public void onError(int type, Exception ex) {
	}

}
