/*
 * Handles the server replies for a live-cover upload on behalf of an UploadPhotoService.
 * onHandleJSON pulls the cover URL out of the response. When tag 1 completes, onPostExecute sends
 * that URL on through the service's uploader, stores it under "live_cover" in preferences and
 * posts a LIVE_COVER event. A reply with tag 2 stops the service.
 */
package com.alnelin.nineteen.service;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class CoverUploadCallback implements ResultCallback {

     final UploadPhotoService service;

    CoverUploadCallback(UploadPhotoService uploadPhotoService) { this.service=uploadPhotoService; }

    @Override
    public void onError(int tag, Exception e) {
        EventBusBean busBean =new EventBusBean();
        busBean.setmMsg("LIVE_COVER");
        PrefsUtils.putString(service,"live_cover",service.uploadUrl);
        busBean.setmObject(service.uploadUrl);
        EventBus.getDefault().post(busBean);
    }

    @Override
    public Object onHandleJSON(int tag, String json) {
        String url=null;
        try{
            // Reads data.data.cover. A missing cover key gives "" from optString, while a missing
            // data object throws and leaves url null; the tag 1 branch returns early in both
            // cases.
            url=new JSONObject(json)
                    .getJSONObject("data")
                    .getJSONObject("data")
                    .optString("cover");

        }
        catch (JSONException e){


        }

        return url;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (tag == 1) {
            String url = (String) result.getData();
            if(TextUtils.isEmpty(url)){
                return;
            }
            // Issues the follow-up request under tag 2, the tag that the branch below answers by
            // stopping the service.
            service.uploader.updateLiveImg(2, url,service.callback);
            PrefsUtils.putString(service,"live_cover",url);
            EventBusBean busBean =new EventBusBean();
            busBean.setmMsg("LIVE_COVER");
            busBean.setmObject(url);
            EventBus.getDefault().post(busBean);

        }
        if (tag == 2) {
            service.stopSelf();
        }
    }
}
