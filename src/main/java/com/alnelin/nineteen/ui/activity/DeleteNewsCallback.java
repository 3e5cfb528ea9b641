/*
 * Handles the reply to a delete request sent from NewDetailActivity. Both success and error first
 * stop and hide the activity's loading view. On a zero code it posts two EventBus events so other
 * screens can react, then closes the detail screen; a non-zero code or an exception shows a toast
 * and leaves the screen open.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

import de.greenrobot.event.EventBus;

class DeleteNewsCallback implements ResultCallback {
    final NewDetailActivity owner;

    DeleteNewsCallback(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onError(int tag, Exception e) {
        owner.loadingView.stopLoading();
        owner.loadingView.setVisibility(View.GONE);
        ToastUtils.show(owner, "\u5220\u9664\u5931\u8d25");
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        // No body is parsed, because onPostExecute reads only the result code.
        return null;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        owner.loadingView.stopLoading();
        owner.loadingView.setVisibility(View.GONE);
        if (result.getCode() == 0) {
            EventBusBean delEvent = new EventBusBean();
            delEvent.setmMsg("DELETE_NEWS");
            EventBus.getDefault().post(delEvent);
            EventBusBean eventBean = new EventBusBean();
            eventBean.setmMsg("PUBLIC_PHOTO");
            EventBus.getDefault().post(eventBean);
            owner.finish();
        } else {
            ToastUtils.show(owner, "\u5220\u9664\u5931\u8d25");
        }
    }
}
