/*
 * Receives the reply to a like request and, on code 0, posts an APPLY_LIKE event on the default
 * EventBus. Errors are ignored and no JSON is parsed.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import de.greenrobot.event.EventBus;

class LikeResultCallback implements ResultCallback {

	final HomeFragment fragment;
	
	LikeResultCallback(HomeFragment homeFragment) {
		fragment = homeFragment;	
	}

	@Override
	public void onError(int id, Exception e) {

	}

	@Override
	public void onPostExecute(int id, Result result) {
		if(result.getCode() == 0) {
			EventBusBean bean = new EventBusBean();
			bean.setmMsg("APPLY_LIKE");
			EventBus.getDefault().post(bean);
		}
	}

	@Override
	public Object onHandleJSON(int id, String result) {
		return null;
	}

}
