/*
 * Handles the reply to follow (type 1) or unfollow (type 2) requests from MsgFollowClickListener.
 * Errors show the server message. Success updates the local collected store for the push's user id
 * and refreshes the adapter. The push's isCollect flag is not set here; MsgPushAdapter recomputes
 * it from the store on the rebind this refresh causes.
 */
package com.alnelin.nineteen.adapter;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.ToastUtils;

class MsgFollowCallback implements ResultCallback{
	final MsgFollowClickListener owner;
	MsgFollowCallback(MsgFollowClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public Object onHandleJSON(int type, String result) {
		return null;
	}
	@Override
	public void onPostExecute(int type, Result result) {
		if(result.getCode() != 0) {
			ToastUtils.show(owner.adapter.context, result.getMsg());
		} else {
			// Types other than 1 and 2 are ignored.
			switch(type) {
				case 1:
					ToastUtils.show(owner.adapter.context, "关注成功");
					CollectUtils.addCollect(owner.adapter.context, owner.push.getUser_id());
					owner.adapter.notifyDataSetChanged();
					break;
				case 2:
					ToastUtils.show(owner.adapter.context, "取消关注成功");
					CollectUtils.removeCollect(owner.adapter.context, owner.push.getUser_id());
					owner.adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	@Override
	public void onError(int type, Exception ex) {
	}

}
