/*
 * Handles JSON replies for main-screen requests, keyed by type. onHandleJSON turns the raw body
 * into data. For type 1 it reads useridArr as a string array and stores it as the user.collects
 * string set. For type 2 it parses a ConfigModel and saves it through UserStore. Other types and
 * empty bodies yield null. onPostExecute acts only on a type 2 config, and onError ignores
 * failures.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextUtils;

import com.solnotor.update.UpdateManager;
import com.alnelin.nineteen.entity.ConfigModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.service.TokenApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.UserStore;

import java.util.Arrays;
import java.util.HashSet;

class MainJsonTaskListener implements ResultCallback {
    final MainActivity activity;

    MainJsonTaskListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int type, Exception e) {
    }

    @Override
    public Object onHandleJSON(int type, String json) {
        Object result = null;
        // Any type other than 1 or 2 returns null without reading json.
        if(type != 1) {
            if(type != 2) {
                return null;
            } else {
                if(!TextUtils.isEmpty(json)) {
                    ConfigModel config = JsonUtils.fromJson(json, ConfigModel.class);
                    // The config is saved before it is returned, so it is stored even if
                    // onPostExecute never sees it.
                    UserStore.saveConfig(this.activity, config);
                    result = config;
                }

                return result;
            }
        } else {
            if(!TextUtils.isEmpty(json)) {
                // useridArr holds a JSON array encoded as a string, so it is read as text and
                // parsed a second time; a missing field gives the empty default and skips the
                // save.
                String userIds = JsonUtils.getString(json, "useridArr", "");
                if(!TextUtils.isEmpty(userIds)) {
                    String[] ids = JsonUtils.fromJson(userIds, String[].class);
                    // The set drops duplicate ids, e.g. ["5","7","5"] is stored as {5, 7}.
                    HashSet<String> collects = new HashSet<>(Arrays.asList(ids));
                    PrefsUtils.putStringSet(this.activity, "user.collects", collects);
                    result = collects;
                }
            }

            return result;
        }
    }

    @Override
    public void onPostExecute(int type, Result result) {
        // Only config results trigger the update check and the push token comparison; a reply
        // without a config (an error code or an empty body) triggers neither.
        if(type == 2 && result.getData() != null) {
            ConfigModel config = (ConfigModel)result.getData();
            UpdateManager.checkUpdate(this.activity, config.getCheck_update_url());
            // An unset local token reads as empty; an empty token on either side skips the upload,
            // as does a logged-out user.
            String deviceToken = PrefsUtils.getString(this.activity, "push.devicetoken", "");
            String igtToken = config.getIgt_token();
            // re-upload the push token when the server has a different one
            if(this.activity.isLogined() && !TextUtils.isEmpty(igtToken) && !TextUtils.isEmpty(deviceToken) && !deviceToken.equals(igtToken)) {
                TokenApi.uploadDeviceToken(this.activity);
            }
        }

    }
}
