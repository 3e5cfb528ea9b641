package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Both callbacks only show a toast: onFinish reports failure, onMessage reports success.
 */
class ShareResultCallback2 implements MessageCallback
{
	final PhotoClickListener parent;

	ShareResultCallback2(PhotoClickListener parent)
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
		ToastUtils.show(this.parent.fragment.getActivity(), "分享成功");
	}

}
