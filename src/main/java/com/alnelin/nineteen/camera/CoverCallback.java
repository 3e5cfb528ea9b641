package com.alnelin.nineteen.camera;

import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.entity.Result;

import org.json.JSONException;
import org.json.JSONObject;

class CoverCallback implements ResultCallback {

    private final com.alnelin.nineteen.callback.ResultCallback callback;
    private final String fileName;
    private final int position;

    CoverCallback(com.alnelin.nineteen.callback.ResultCallback callback, String fileName, int position) {
        this.callback = callback;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void onError(int requestCode, Exception e) {
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public Object onHandleJSON(int requestCode, String json) {
        String cover = "";
        try {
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
        if (cover != null && !cover.trim().equals("")) {
            ImageUploadHelper.uploadImage(cover, callback, fileName, position);
        } else if (callback != null) {
            callback.onError(result.getMsg());
        }
    }
}
