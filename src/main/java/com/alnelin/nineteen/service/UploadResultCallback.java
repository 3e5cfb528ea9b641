/*
 * Second-stage callback for PhotoLiveService's uploadPhoto request. A result code of 0 posts
 * UPLOAD_PHOTO_DONE on EventBus; any other code, or a network error, posts UPLOAD_PHOTO_FAIL.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import de.greenrobot.event.EventBus;

/**
 * 上传图片的参数回调
 *
 */
class UploadResultCallback implements ResultCallback {

    final PhotoLiveService service;
    UploadResultCallback(PhotoLiveService service) {
      this.service =service;
    }

    @Override
    public void onError(int actionId, Exception exception) {
        EventBusBean bean = new EventBusBean();
        bean.setmMsg("UPLOAD_PHOTO_FAIL");
        EventBus.getDefault().post(bean);
    }

    @Override
    public Object onHandleJSON(int actionId, String json) {
        // No body parsing is done, since only the result code decides the outcome.
        return null;
    }

    @Override
    public void onPostExecute(int actionId, Result result) {

        // Success here is code 0, whereas in the first stage data.code 1 means success.
        if (result.getCode() == 0) {
            EventBusBean bean = new EventBusBean();
            bean.setmMsg("UPLOAD_PHOTO_DONE");
            EventBus.getDefault().post(bean);
        } else {
            EventBusBean bean = new EventBusBean();
            bean.setmMsg("UPLOAD_PHOTO_FAIL");
            EventBus.getDefault().post(bean);
        }
    }
}
