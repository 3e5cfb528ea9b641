/*
 * Handles the result of saving personal info: both outcomes stop and hide the loading view,
 * success stores the nickname, avatar and gender in UserStore, posts GET_USER_INFO and closes, and
 * an error only toasts the message and leaves the form open.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.ToastUtils;
import com.alnelin.nineteen.util.UserStore;

import de.greenrobot.event.EventBus;

/**
 * 保存个人信息回调
 *
 */
class EditInfoSaveCallback implements ResultCallback {
	final EditPersonalInfoActivity activity;
	private final String avatarUrl;
	private final String nickname;
	
	EditInfoSaveCallback(EditPersonalInfoActivity activity, String nickname, String avatarUrl) {
		this.activity = activity;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onResult(Result result) {
		activity.loadingView.stopLoading();
		activity.loadingView.setVisibility(View.GONE);
		// 刷新存储,UI
		UserStore.setNickName(activity, nickname);
		// An empty avatarUrl keeps the stored face, so saving without a new picture leaves it as
		// it was.
		if (!StringUtils.isEmpty(avatarUrl)) {
			UserStore.setUserFace(activity, avatarUrl);
		} 
		// The gender is read from the activity when the result arrives, not captured at
		// construction like the nickname and avatar.
		UserStore.setSex(activity, activity.gender);
		EventBusBean eventBusBean = new EventBusBean();
		eventBusBean.setmMsg("GET_USER_INFO");
		EventBus.getDefault().post(eventBusBean);
		activity.finish();
	}
	
	@Override
	public void onError(String msg) {
		activity.loadingView.stopLoading();
		activity.loadingView.setVisibility(View.GONE);
		ToastUtils.show(activity, msg);
	}
	
}
