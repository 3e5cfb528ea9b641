/*
 * Handles the server's answer to a like on a photo in NewDetailActivity. On a zero code it posts
 * two EventBus events: one marks the like, and the other carries the like count of the PhotoList
 * the callback was built with. Errors and non-zero codes are ignored.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import de.greenrobot.event.EventBus;

class LikeResultCallback implements ResultCallback {
    final NewDetailActivity owner;
    private final PhotoList photo;

    LikeResultCallback(NewDetailActivity newDetailActivity, PhotoList photo) {
        owner = newDetailActivity;
        this.photo = photo;
    }

    @Override
    public void onError(int tag, Exception e) {

    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0) {
            EventBusBean eventBean = new EventBusBean();
            eventBean.setmMsg("APPLY_LIKE");
            EventBus.getDefault().post(eventBean);
            eventBean = new EventBusBean();
            eventBean.setmMsg("LIKE_COUNT");
            // The count is read when the answer arrives, so it reflects whatever the photo object
            // holds at that moment.
            eventBean.setmObject(photo.getPhoto_zan());
            EventBus.getDefault().post(eventBean);
        }
    }

}
