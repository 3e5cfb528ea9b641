/*
 * Turns upload byte counts into a countdown angle posted as UPLOAD_PHOTO_PROGRESS on EventBus. The
 * angle shrinks from 360 toward 0 as bytes are sent and is exactly 0 once done is reported.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.task.ProgressListener;

import de.greenrobot.event.EventBus;

class UploadProgressListener implements ProgressListener {
    final PhotoLiveService service;
    UploadProgressListener(PhotoLiveService service) {
        this.service = service;
    }
    @Override
    public void onProgress(long progress, long length, boolean done) {
        if (done) {
            EventBusBean bean = new EventBusBean();
            bean.setmMsg("UPLOAD_PHOTO_PROGRESS");
            bean.setmObject(0f);
            EventBus.getDefault().post(bean);
        } else {
            // The long arithmetic truncates before the float conversion. For 250 of 1000 bytes,
            // 360*250/1000 = 90, so 270 is posted.
            float percent = 360 - 360 * progress / length;
            EventBusBean bean = new EventBusBean();
            bean.setmMsg("UPLOAD_PHOTO_PROGRESS");
            bean.setmObject(percent);
            EventBus.getDefault().post(bean);
        }
    }
}
