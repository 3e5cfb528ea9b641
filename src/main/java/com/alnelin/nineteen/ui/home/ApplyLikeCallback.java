/*
 * Handles the reply to a like request from the follow feed: a zero result code posts an
 * EventBusBean with message "APPLY_LIKE" on the default EventBus, so any subscriber can react.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import de.greenrobot.event.EventBus;

class ApplyLikeCallback implements ResultCallback
{
	final FollowFeedFragment fragment;

	ApplyLikeCallback(FollowFeedFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(int requestCode, Exception e)
	{
	}

	@Override
	public Object onHandleJSON(int requestCode, String json)
	{
		return null;
	}

	@Override
	public void onPostExecute(int requestCode, Result result)
	{
		// Only the code is read, since onHandleJSON returns no data; a failed request or a
		// non-zero code posts no event.
		if (result.getCode() == 0)
		{
			EventBusBean eventBusBean = new EventBusBean();
			eventBusBean.setmMsg("APPLY_LIKE");
			EventBus.getDefault().post(eventBusBean);
		}
	}
}
