/*
 * Turns the push address lookup into a live stream: onHandleJSON parses a type 1 response into a
 * DlPushIp, and onPostExecute picks an IP, builds the push URL from the activity's publish config,
 * starts the stream and then the live session. Errors go to the activity's own onError. Only type
 * 1 is acted on; other types are ignored.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.DlPushIp;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.ToastUtils;

class MediaRecordIpCallback implements ResultCallback {
    final MediaRecordActivity activity;

    MediaRecordIpCallback(MediaRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object onHandleJSON(int type, String json) {
        // Empty or null JSON, or any type other than 1, returns null instead of parsing.
        if (type == 1 && !TextUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, DlPushIp.class);
        }
        return null;
    }

    @Override
    public void onPostExecute(int type, Result result) {
        if (result != null) {
            if (type == 1) {
                if (result.getData() != null) {
                    DlPushIp dlPushIp = (DlPushIp) result.getData();
                    // A suggested IP wins when sug has any entry; otherwise the first backup is
                    // used, e.g. sug empty and bak holding two entries gives the first bak entry.
                    String ip = dlPushIp.getSug().length > 0 ? dlPushIp.getSug()[0] : dlPushIp.getBak()[0];
                    String url = activity.publishConf.getPublish_push();
                    // String.replace swaps every literal occurrence, so a template holding [IP]
                    // and [TOKEN] placeholders becomes a concrete address with the chosen IP and
                    // the config token.
                    url = url.replace("[IP]", ip);
                    url = url.replace("[TOKEN]", activity.publishConf.getToken());

                    // If the stream fails to start, the screen closes and startLive never runs.
                    boolean isPushSuccess = activity.publishFragment.pushStream(url, activity.publishConf.getPublish_param());
                    if (!isPushSuccess) {
                        activity.finish();
                        ToastUtils.show(activity, "出错啦~");
                        return;
                    }
                    // startLive runs only after pushStream reports success, using the same token
                    // plus the host, cover, topic and lock flag held on the activity.
                    activity.publishFragment.startLive(activity.publishConf.getToken(),
                            activity.publishConf.getHost(),
                            activity.liveCover,
                            activity.themeTopic,
                            activity.lockFlag);
                    ToastUtils.show(activity, "直播中...");
                }
            }
        }
    }

    /**
     * No push address means no stream can start, so the screen closes with a message, as on the
     * activity's own request errors.
     */
    @Override
    public void onError(int type, Exception e) {
        // Passes the request type and exception straight through, so lookup failures follow the
        // activity's own error path.
        activity.onError(type, e);
    }
}
