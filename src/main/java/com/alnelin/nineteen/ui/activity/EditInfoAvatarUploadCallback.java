/*
 * Result callback that takes a cover URL from a JSON response and then saves the profile with the
 * nickname it was built with. Parsing runs in onHandleJSON. onPostExecute casts result.getData()
 * to a String and uses it as the URL.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取封面图片地址
 *
 */
class EditInfoAvatarUploadCallback implements ResultCallback {
	final EditPersonalInfoActivity activity;

	private final String nickname;

	EditInfoAvatarUploadCallback(EditPersonalInfoActivity activity, String nickname) {
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public void onError(int what, Exception e) {
		activity.saveInfo(nickname, "");
	}

	@Override
	public Object onHandleJSON(int what, String response) {
		String coverUrl = "";
		try {
			// Reads data.data.cover. A missing cover becomes an empty string through optString.
			// Malformed JSON or a missing data object leaves the empty default.
			coverUrl = new JSONObject(response).getJSONObject("data").getJSONObject("data").optString("cover");
		} catch (JSONException e) {
		}
		return coverUrl;
	}

	@Override
	public void onPostExecute(int what, Result result) {
		String coverUrl = (String) result.getData();
		activity.saveInfo(nickname, coverUrl);
	}
}
