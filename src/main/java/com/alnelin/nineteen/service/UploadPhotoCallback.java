/*
 * First-stage callback for PhotoLiveService's file upload. onHandleJSON reads data.code and stores
 * data.data.cover in the service's coverUrl. onPostExecute calls the second-stage uploadPhoto on
 * code 1; any other code, or a network error, posts UPLOAD_PHOTO_FAIL on EventBus.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class UploadPhotoCallback implements ResultCallback{
    final   PhotoLiveService service;
    UploadPhotoCallback(PhotoLiveService service) {
        this.service = service;
    }
    @Override
    public void onError(int actionId, Exception exception) {
        EventBusBean bean = new EventBusBean();
        bean.setmMsg("UPLOAD_PHOTO_FAIL");
        EventBus.getDefault().post(bean);
    }

    @Override
    public Object onHandleJSON(int actionId, String json) {
        // Code is 0 if parsing fails or a data object is missing, which onPostExecute treats as
        // failure. Only 1 counts as success.
        int code = 0;
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject child = obj.getJSONObject("data");
            code = child.getInt("code");
            // For example, {"data":{"code":1}} first sets code to 1, then the missing inner data
            // throws and the catch returns 0.
            JSONObject data = child.getJSONObject("data");
            // optString gives an empty string when cover is absent, so that case does not fail
            // here.
            service.coverUrl = data.optString("cover");
        } catch (JSONException e) {
            code = 0;
        }
        return code;
    }

    @Override
    public void onPostExecute(int actionId, Result result) {
       int uploadCode = (Integer) result.getData();
        if (uploadCode == 1) {
            service.uploadPhoto();
        } else {
            EventBusBean bean = new EventBusBean();
            bean.setmMsg("UPLOAD_PHOTO_FAIL");
            EventBus.getDefault().post(bean);
        }
    }
}
