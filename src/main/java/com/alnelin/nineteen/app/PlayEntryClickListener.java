/*
 * Positive-button handler for the room dialog. It dismisses the dialog and starts
 * MediaPlayActivity with the room user id, an empty cover and the live password from the
 * CheckRoomModel as extras, then applies the play enter and exit animations.
 */
package com.alnelin.nineteen.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.CheckRoomModel;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;

class PlayEntryClickListener implements DialogInterface.OnClickListener {
	
	final NineteenApplication application;
	private final Activity activity;
	private final CheckRoomModel model;
	
	PlayEntryClickListener(NineteenApplication application, Activity activity, CheckRoomModel model) {
		this.application = application;
		this.activity = activity;
		this.model = model;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, MediaPlayActivity.class);
		// The keys live.roomid, live.cover and live.password must match what MediaPlayActivity
		// reads.
		intent.putExtra("live.roomid", this.model.getRoom_user_id());
		intent.putExtra("live.cover", "");
		intent.putExtra("live.password", this.model.getLive_password());
		activity.startActivity(intent);
		// overridePendingTransition has to follow startActivity directly to apply to this
		// transition.
		activity.overridePendingTransition(R.anim.start_play_enter_anim, R.anim.start_play_exit_anim);
	}
}
