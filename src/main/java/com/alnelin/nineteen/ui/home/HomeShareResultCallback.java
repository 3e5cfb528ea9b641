/*
 * Toast reporter for a share started from HomeFragment's PhotoItemClickListener; the toast context
 * comes from that listener's fragment.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

class HomeShareResultCallback implements MessageCallback {

	final PhotoItemClickListener photoItemClickListener;

	HomeShareResultCallback(PhotoItemClickListener photoItemClickListener) {
		this.photoItemClickListener = photoItemClickListener;
	}
	
	@Override
	public void onFinish() {
		ToastUtils.show(photoItemClickListener.fragment.getActivity(), "分享失败");

	}

	/**
	 * onMessage shows the success toast, and onFinish shows the failure one.
	 */
	@Override
	public void onMessage(String result) {
		// The result text is never read, so any message counts as success.
		ToastUtils.show(photoItemClickListener.fragment.getActivity(), "分享成功");

	}

}
