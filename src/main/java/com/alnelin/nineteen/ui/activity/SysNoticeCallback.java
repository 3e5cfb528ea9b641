/*
 * Loads system notices for SysNoticeActivity page by page. onHandleJSON turns the response's
 * messageList array into SysNoticeInfo objects and returns null when the body or that field is
 * empty. onPostExecute reads a list from the Result's data and either replaces or extends the
 * adapter depending on the activity's pageIndex.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.SysNoticeInfo;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.ToastUtils;

import java.util.ArrayList;

class SysNoticeCallback implements ResultCallback {
	final SysNoticeActivity activity;
	SysNoticeCallback(SysNoticeActivity activity){
		this.activity=activity;
	}

	@Override
	public Object onHandleJSON(int flag, String json) {
		ArrayList<SysNoticeInfo> noticeList = null;
		if (!TextUtils.isEmpty(json)) {
			String jsonNotices = JsonUtils.getString(json, "messageList", "");
			if (!TextUtils.isEmpty(jsonNotices)) {
				noticeList = JsonUtils.fromJsonArray(jsonNotices,
						SysNoticeInfo.class);
			}
		}
		return noticeList;
	}

	@Override
	public void onError(int flag, Exception e) {

	}

	@Override
	public void onPostExecute(int flag, Result result) {
		// Refresh and loading indicators are cleared first, so they stop on every outcome, error
		// codes included.
		activity.listView.onRefreshComplete();
		activity.hidenLoadingView();
		if (result.getCode() != 0) {
			ToastUtils.show(activity, result.getMsg());
		} else {
			Object object = result.getData();
			// Code 0 with null data leaves the list and the no-data view untouched.
			if (object != null) {
				@SuppressWarnings("unchecked")
				ArrayList<SysNoticeInfo> notices = (ArrayList<SysNoticeInfo>) object;
				// 第一页替换数据，之后追加
				if (activity.pageIndex == 1) {
					activity.noticeAdapter.resetItems(notices);
				} else {
					activity.noticeAdapter.addItems(notices);
				}

				// An empty page shows the no-more toast, and an empty first page also triggers the
				// no-messages toast below.
				if (notices.isEmpty()) {
					ToastUtils.show(activity, "没有更多消息");
				}

				// The no-data view depends on the adapter's total contents, not only on this page.
				if (activity.noticeAdapter.isEmpty()) {
					activity.showNodataView();
					ToastUtils.show(activity, "没有消息");
				} else {
					activity.hidenNodataView();
				}
			}
		}
	}
}
