/*
 * Reports the outcome of a share started from the follow feed's PhotoClickListener, reaching the
 * activity through that listener's fragment.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Both callbacks only show a toast: onFinish reports failure, onMessage reports success.
 */
class FollowFeedShareResultCallback implements MessageCallback
{
	final PhotoClickListener parent;

	FollowFeedShareResultCallback(PhotoClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onFinish()
	{
		ToastUtils.show(this.parent.fragment.getActivity(), "分享失败");
	}

	@Override
	public void onMessage(String msg)
	{
		// The msg text is never read, so any message counts as success.
		ToastUtils.show(this.parent.fragment.getActivity(), "分享成功");
	}

}
