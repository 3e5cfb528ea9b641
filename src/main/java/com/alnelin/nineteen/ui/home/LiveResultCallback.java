/*
 * Handles the server replies for the push screen: request 1 starts a live and request 2 ends it.
 * onHandleJSON parses a start reply into a LiveStartInfo; onPostExecute then stores it on the
 * fragment, navigates through the host's JumpCallback and sets the live cover. Stop replies only
 * produce a toast, and only on success.
 */
package com.alnelin.nineteen.ui.home;

import android.text.TextUtils;

import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.UploadPhotoService;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.StatsLogger;
import com.alnelin.nineteen.util.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class LiveResultCallback implements ResultCallback {
    final LivePushFragment fragment;

    LiveResultCallback(LivePushFragment livePushFragment) {
        this.fragment = livePushFragment;
    }

    @Override
    public void onError(int requestCode, Exception ex) {
        // Any failing request, start or stop, gets the same network toast.
        ToastUtils.show(fragment.getActivity(), "当前网路较差");
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        LiveStartInfo liveInfo = null;
        // Yields null for request 2, an empty body or JSON that fails to parse; keys missing from
        // a valid reply become empty strings through optString.
        if (requestCode == 1 && !TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json);

                liveInfo = new LiveStartInfo();
                liveInfo.livePasswordA = data.optString("live_password_a");
                liveInfo.livePasswordB = data.optString("live_password_b");
                liveInfo.sharePassword = data.optString("share_live_password");
                liveInfo.shareTitle = data.optString("share_title");
                liveInfo.liveRecordId = data.optString("live_record_id");
            } catch (Exception ex) {
            }
        }
        return liveInfo;
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        if (requestCode == 1) {
            // Loading is hidden whatever the outcome; a non-zero code shows the server's message
            // instead of continuing.
            fragment.hideLoading();
            if(result.getCode() != 0) {
                ToastUtils.show(fragment.getActivity(), result.getMsg());
            }else{
                // A success that arrives after the fragment has left its activity is dropped
                // before any state changes.
                if(fragment.getActivity() == null){
                    return;
                }
                fragment.liveInfo = (LiveStartInfo) result.getData();
                StatsLogger.logEvent(fragment.getActivity(), "kaibo_n");
                ToastUtils.show(fragment.getActivity(), "开播成功");

                // The activity's "url" extra chooses the cover: a non-empty path is uploaded,
                // otherwise the user's avatar is saved as live_cover and posted as a LIVE_COVER
                // event.
                String path = fragment.getActivity().getIntent().getStringExtra("url");

                // A non-empty livePasswordA goes to onItemSelected. Otherwise onJump receives the
                // record id, when the reply carried one.
                if (fragment.liveInfo != null && !TextUtils.isEmpty(fragment.liveInfo.livePasswordA)) {
                    if(fragment.liveCallback != null){
                        fragment.liveCallback.onItemSelected(fragment.liveInfo);//跳转到直播页面
                    }
                } else {
                    if(fragment.liveCallback != null && fragment.liveInfo != null){
                        fragment.liveCallback.onJump(fragment.liveInfo.liveRecordId);
                    }
                }

                if(TextUtils.isEmpty(path)){
                    EventBusBean bean = new EventBusBean();
                    bean.setmMsg("LIVE_COVER");
                    PrefsUtils.putString(fragment.getActivity(), "live_cover",
                            PrefsUtils.getString(fragment.getActivity(), PrefsUtils.KEY_USER_FACE));
                    bean.setmObject(PrefsUtils.getString(fragment.getActivity(), PrefsUtils.KEY_USER_FACE));
                    EventBus.getDefault().post(bean);
                }else {
                    UploadPhotoService.start(fragment.getActivity(), path);
                }
            }
        }
        if (requestCode == 2) {
            // Only a successful stop is confirmed; a failed stop stays silent.
            if(result.getCode() == 0) {
                ToastUtils.show(fragment.getActivity(), "已下播");
            }
        }
    }
}
