/*
 * Saves the typed description under live_title, then opens the recording screen with the cover
 * url, the description as ThemeTopic and a lock code, and finally posts PUBLIC_PHOTO and closes
 * the preview.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.util.PrefsUtils;

import de.greenrobot.event.EventBus;

class CoverRecordClickListener implements View.OnClickListener {
	final CoverPreViewActivity activity;

	CoverRecordClickListener(CoverPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//进入视频录制界面
		// 暂存一份到SP
		PrefsUtils.putString(activity, "live_title", activity.descEdit.getText().toString());
		Intent intent = new Intent(activity, MediaRecordActivity.class);
		intent.putExtra("url", activity.picUrl);
		intent.putExtra("ThemeTopic", activity.descEdit.getText().toString());
		// The lock extra is a string, "1" when the cover is locked and "2" when anyone may watch.
		if (!activity.locked) {
			intent.putExtra("lock", "2");
		} else {
			intent.putExtra("lock", "1");
		}
		
		activity.startActivity(intent);
		EventBusBean eventBusBean = new EventBusBean();
		eventBusBean.setmMsg("PUBLIC_PHOTO");
		EventBus.getDefault().post(eventBusBean);
		activity.finish();
	}
}
