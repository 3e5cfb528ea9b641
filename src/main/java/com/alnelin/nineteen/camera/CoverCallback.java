/*
 * Takes an upload reply, pulls a cover value out of nested JSON and, when it is not blank, passes
 * it with the nickname and sex to ImageUploadHelper.updateHead; otherwise the wrapped callback
 * gets the reply's message. The string onHandleJSON returns comes back as the Result data that
 * onPostExecute reads.
 */
package com.alnelin.nineteen.camera;

import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.entity.Result;

import org.json.JSONException;
import org.json.JSONObject;

class CoverCallback implements ResultCallback {

    private final com.alnelin.nineteen.callback.ResultCallback callback;
    private final String nickname;
    private final int sex;

    CoverCallback(com.alnelin.nineteen.callback.ResultCallback callback, String nickname, int sex) {
        this.callback = callback;
        this.nickname = nickname;
        this.sex = sex;
    }

    @Override
    public void onError(int requestCode, Exception e) {
        if (callback != null) {
            // Only the exception message is forwarded; the request code is dropped.
            callback.onError(e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        String cover = "";
        try {
            // Expects the given string to hold data.data.cover, e.g.
            // {"data":{"data":{"cover":"a.jpg"}}} yields "a.jpg"; a missing level or bad JSON
            // leaves cover as "".
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
            JSONObject jsonData = jsonObjectData.getJSONObject("data");
            cover = jsonData.optString("cover");
        } catch (JSONException e) {

        }

        return cover;
    }

    @Override
    public void onPostExecute(int requestCode, Result result) {
        String cover = (String) result.getData();
        // A blank cover, such as "  " or the "" left by a failed parse, takes the error path with
        // the reply's msg.
        if (cover != null && !cover.trim().equals("")) {
            ImageUploadHelper.updateHead(cover, callback, nickname, sex);
        } else if (callback != null) {
            callback.onError(result.getMsg());
        }
    }
}
