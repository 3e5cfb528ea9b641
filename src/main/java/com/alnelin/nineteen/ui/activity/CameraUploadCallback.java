/*
 * Reports a photo upload back to CameraActivity: onStart shows the loading view, and both onResult
 * and onError stop and hide it. onError only shows a toast with the flag and leaves the screen
 * open.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 上传
 */
class CameraUploadCallback implements ResultCallback {
	final CameraActivity activity;
	CameraUploadCallback(CameraActivity activity){
		this.activity=activity;
	}

	@Override
	public void onStart() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.startLoading();
	}

	@Override
	public void onResult(Result result) {
		activity.loadingView.stopLoading();
		activity.loadingView.setVisibility(View.GONE);
		// getData must hold a String or null, otherwise this cast throws.
		String photoUrl = (String) result.getData();
		// A non-blank URL replaces the saved user face, while a blank or null one keeps the old
		// value.
		if (photoUrl != null && !photoUrl.trim().equals("")) {
			// 更新头像
			PrefsUtils.putString(activity, PrefsUtils.KEY_USER_FACE,
					photoUrl);
		}
		// 发送EventBus消息刷新用户信息
		EventBusBean ebBean = new EventBusBean();
		ebBean.setmMsg("GET_USER_INFO");
		EventBus.getDefault().post(ebBean);

		// The activity finishes after every result, blank URL included, once the user-info refresh
		// message is posted.
		activity.finish();
	}

	@Override
	public void onError(String flag) {
		activity.loadingView.stopLoading();
		activity.loadingView.setVisibility(View.GONE);
		ToastUtils.show(activity, "上传头像失败 "+flag);
	}
}
