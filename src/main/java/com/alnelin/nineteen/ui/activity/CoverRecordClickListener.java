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
		Intent intent2 = new Intent(activity, MediaRecordActivity.class);
		intent2.putExtra("url", activity.picUrl);
		intent2.putExtra("ThemeTopic", activity.descEdit.getText().toString());
		if (!activity.locked) {
			intent2.putExtra("lock", "2");
		} else {
			intent2.putExtra("lock", "1");
		}
		
		activity.startActivity(intent2);
		EventBusBean eventBusBean = new EventBusBean();
		eventBusBean.setmMsg("PUBLIC_PHOTO");
		EventBus.getDefault().post(eventBusBean);
		activity.finish();
	}
}
