/*
 * IntentService that posts a photo with text in two steps. onHandleIntent keeps the "edit" text
 * and uploads the file at the "url" extra. UploadPhotoCallback then writes the returned cover into
 * coverUrl and calls uploadPhoto, which posts both fields. UploadProgressListener and
 * UploadResultCallback report over EventBus.
 */
package com.alnelin.nineteen.service;

import android.app.IntentService;
import android.content.Intent;

import com.alnelin.nineteen.task.HttpClient;

import java.util.HashMap;

public class PhotoLiveService extends IntentService {

    PhotoUploadApi uploader;
    /**
     * Written by UploadPhotoCallback from the first upload's response; uploadPhoto reads it
     * afterwards.
     */
    String coverUrl;
    String editText;
    public PhotoLiveService() {
       super("service");
    }

    /**
     * 提交上传后的图片和文字
     */
    final void uploadPhoto() {
        HashMap<String, String> params = new HashMap<>();
        params.put("do", "uploadPhoto");
        params.put("img", coverUrl);
        params.put("text", editText);
        HttpClient.getInstance().post(0, params, new UploadResultCallback(this));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String uploadUrl = intent.getStringExtra("url");
        editText = intent.getStringExtra("edit");
        // Created on the first intent and reused for later ones.
        if (uploader ==null) {
            uploader = new PhotoUploadApi();
        }
        uploader.uploadPhoto(uploadUrl, 0, "big", new UploadPhotoCallback(this), new UploadProgressListener(this));
    }

}
