/*
 * Shares a link, with a title, summary and image, either to QQ Zone or to a QQ chat, chosen by the
 * shareType given at construction: 0 for Zone, 1 for QQ. onSubmit stores the callback, builds the
 * parameter Bundle for that target and hands it to a task run through TaskExecutor. That task's
 * QqShareListener later reports back through the shareListener and shareType fields.
 */
package com.alnelin.nineteen.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alnelin.nineteen.callback.ShareTarget;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.task.TaskExecutor;

import java.util.ArrayList;

public class QqShareHelper implements ShareTarget {
	com.tencent.tauth.Tencent tencent;
	public final String appId = "YOUR_QQ_APP_ID";
	public Activity activity;
	MessageCallback shareListener;
	/**
	 * Any value other than 0 or 1 makes onSubmit build and share nothing, so the callback is never
	 * invoked.
	 */
	int shareType = 0;

	public QqShareHelper(Activity activity, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
		tencent = com.tencent.tauth.Tencent.createInstance(appId, activity);
	}

	private void shareToQq(final Bundle params) {
		// Sharing goes ahead only when StorageUtils reports mounted storage; otherwise a debug
		// line is logged and the callback is never called.
		if (StorageUtils.isStorageMounted()) {
			TaskExecutor.execute(new ShareToQqTask(this, activity, params));
		} else {
			Log.d("strong", "QQ分享需要SD卡,请先插入!");
		}
	}

	private void shareToQzone(final Bundle params) {
		if (StorageUtils.isStorageMounted()) {
			// Unlike shareToQq, this path writes no log when storage is missing.
			TaskExecutor.execute(new ShareToQzoneTask(this, activity, params));
		}
	}

	@Override
	public void onSubmit(MessageCallback callback, String photo, String url, String title, String content) {
		final Bundle params = new Bundle();
		// Stored before the share starts, because the callback tasks read this field when the
		// result arrives.
		shareListener = callback;
		if (shareType == 0) {
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
			// Zone takes a list of image URLs, here holding the single photo; the QQ branch puts
			// one URL string under the same key.
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(photo);
			params.putStringArrayList("imageUrl", imageUrls);
			params.putInt("req_type", 1);
			shareToQzone(params);
		} else if (shareType == 1) {
			params.putInt("req_type", 1);
			params.putString("imageUrl", photo);
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", url);
			shareToQq(params);
		}
	}
}
