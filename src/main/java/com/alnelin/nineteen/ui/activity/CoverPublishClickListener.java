/*
 * On click, broadcasts a PUBLIC_PHOTO message on the default EventBus and then closes the cover
 * preview.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.entity.EventBusBean;

import de.greenrobot.event.EventBus;

class CoverPublishClickListener implements View.OnClickListener {
	final CoverPreViewActivity activity;

	CoverPublishClickListener(CoverPreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//发表一个Eventbus
		EventBusBean eventBusBean = new EventBusBean();
		// This is the same message CoverRecordClickListener posts, so subscribers cannot tell the
		// two paths apart.
		eventBusBean.setmMsg("PUBLIC_PHOTO");
		EventBus.getDefault().post(eventBusBean);
		activity.finish();
	}
}
