/*
 * Turns the message-count reply into MineFragment's badge. The JSON is read for system_num, and
 * both success and failure end in updateBadge.
 */
package com.alnelin.nineteen.ui.home;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;

class SystemNumCallback implements ResultCallback {

	final MineFragment owner;

	SystemNumCallback(MineFragment mineFragment) {
		owner = mineFragment;
	}

	public void onPostExecute(int requestCode, Result result) {
		// The data is cast to Integer, and onHandleJSON returns only Integer values.
		owner.updateBadge(((Integer) result.getData()).intValue());
	}

	/**
	 * An empty reply or a missing system_num both give 0.
	 */
	public Object onHandleJSON(int requestCode, String jsonStr) {
		if (TextUtils.isEmpty(jsonStr))
			return Integer.valueOf(0);
		return JsonUtils.getInteger(jsonStr, "system_num", Integer.valueOf(0));
	}

	public void onError(int requestCode, Exception e) {
		// A failed request still refreshes the badge, with 0 server messages.
		owner.updateBadge(0);
	}

}
