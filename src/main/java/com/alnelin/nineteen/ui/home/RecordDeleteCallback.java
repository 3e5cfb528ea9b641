/*
 * Holds the row position that a mixed-list delete was issued for. Success is judged by the result
 * code alone, because the body is never parsed. Failure text comes from the result message or from
 * the exception.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * Result of the delete request started by deleteMixedItem. The loading view is hidden in every
 * case, and the row is animated away only on result code 0.
 */
class RecordDeleteCallback implements ResultCallback {

	final MineFragment owner;
	private final int position;

	RecordDeleteCallback(MineFragment mineFragment, int position) {
		owner = mineFragment;
		this.position = position;
	}

	public void onPostExecute(int requestCode, Result result) {
		owner.loadingView.stopLoading();
		owner.loadingView.setVisibility(View.GONE);
		if (result.getCode() == 0) {
			// removeItemAnimated gets the position stored when the request was made.
			owner.removeItemAnimated(position);
			return;
		}
		ToastUtils.show(owner.getActivity(), result.getMsg());
	}

	public Object onHandleJSON(int requestCode, String jsonStr) {
		return null;
	}

	public void onError(int requestCode, Exception e) {
		owner.loadingView.stopLoading();
		owner.loadingView.setVisibility(View.GONE);
		ToastUtils.show(owner.getActivity(), e.getMessage());
	}

}
