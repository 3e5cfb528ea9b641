/*
 * Callback for the room check started by NineteenApplication.queryRoom. onHandleJSON turns the
 * reply text into a CheckRoomModel. onPostExecute, given a zero code and data, shows the room
 * dialog through the application and clears the clipboard. Errors are ignored.
 */
package com.alnelin.nineteen.app;

import android.app.Activity;

import com.alnelin.nineteen.entity.CheckRoomModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import org.json.JSONObject;

class RoomCheckCallback implements ResultCallback {

	private final Activity activity;
	final NineteenApplication application;
	
	RoomCheckCallback(NineteenApplication application, Activity activity) {
		this.application = application;
		this.activity = activity;
	}

	@Override
	public Object onHandleJSON(int type, String result) {
		// Fields missing from the JSON become empty strings through optString; only text that is
		// not a valid JSON object yields null.
		CheckRoomModel model = new CheckRoomModel();
		try {
			JSONObject json = new JSONObject(result);
			
			model.setRoom_user_id(json.optString("room_user_id"));
			model.setLive_password(json.optString("live_password"));
			model.setRoom_nick(json.optString("room_nick"));
		} catch (Exception e) {
			model = null;
		}
		return model;
	}

	@Override
	public void onError(int type, Exception ex) {
		
	}

	@Override
	public void onPostExecute(int type, Result result) {
		String msg;
		// Only a zero code with non-null data counts as success; any other result shows nothing.
		if (result.getCode() == 0 && result.getData() != null) {
			CheckRoomModel model = (CheckRoomModel) result.getData();
			msg = model.getRoom_nick() + "私人直播正在火热上映，进去围观下吧!";
			application.showPasswordRoomDialog(activity, msg, model);
			// reset clipboard itself
			if (application.clipboardManager != null) {
				// Clearing the clipboard keeps the same tag from opening the dialog again on the
				// next check.
				application.clipboardManager.setText("");
			}
		}
	}

}
