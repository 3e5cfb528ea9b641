/*
 * Fetches the update reply off the main thread, then on the main thread compares its version code
 * with the installed one and, if newer, fills and shows an UpdateDialog. Network failures, error
 * statuses and unreadable replies all end silently with no dialog.
 */
package com.solnotor.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.solnotor.update.dialog.UpdateDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks the update URL for the latest version and offers it in an UpdateDialog when it is newer
 * than the installed one. The reply is the backend's {code, msg, data}; data holds version_code (int),
 * version_name, content, download_url and is_enforce (1 = the app cannot be used without updating).
 */
public class UpdateManager {

	public static void checkUpdate(final FragmentActivity activity, String checkUpdateUrl) {
		if (TextUtils.isEmpty(checkUpdateUrl)) {
			return;
		}
		// OkHttp calls back on its own thread, so the dialog work is posted to the main looper
		// through this handler.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		Request request = new Request.Builder().url(checkUpdateUrl).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					return;
				}
				// The body is read here, on the network thread, and only the string crosses to the
				// main thread.
				final String body = response.body().string();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						showIfNewer(activity, body);
					}
				});
			}
		});
	}

	static void showIfNewer(final FragmentActivity activity, String json) {
		// The reply can arrive after the user has left; a finishing activity gets no dialog.
		if (activity.isFinishing()) {
			return;
		}
		try {
			JSONObject info = new JSONObject(json).getJSONObject("data");
			int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// A missing version_code reads as 0 and offers nothing; with 12 installed, 13 shows
			// the dialog and 12 does not.
			if (info.optInt("version_code") <= installed) {
				return;
			}
			final boolean enforce = info.optInt("is_enforce") == 1;
			final String downloadUrl = info.optString("download_url");
			final UpdateDialog dialog = new UpdateDialog(activity);
			dialog.setVersionText(info.optString("version_name"));
			dialog.setContentText(info.optString("content"));
			dialog.setCloseAction(activity, enforce);
			dialog.setUpdateClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(downloadUrl)) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					}
					// When enforced, the dialog stays open after the download page opens.
					if (!enforce) {
						dialog.dismiss();
					}
				}
			});
			dialog.show();
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			// An unreadable reply offers no update.
		}
	}
}
