/*
 * Started service that uploads one user-picked image per start command. start packs the path into
 * the "uploadurl" extra. onStartCommand sends it through a lazily created PhotoUploadApi with
 * request type 1 and the shared CoverUploadCallback. A null intent makes the service stop itself.
 */
package com.alnelin.nineteen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alnelin.nineteen.task.ResultCallback;

public class UploadPhotoService extends Service {
    ResultCallback callback = new CoverUploadCallback(this);
    // 用户待上传的图片
    String uploadUrl;
    PhotoUploadApi uploader;

    public static void start(Context context,String url) {
        Intent service = new Intent(context, UploadPhotoService.class);
        service.putExtra("uploadurl", url);
        context.startService(service);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            uploadUrl = intent.getStringExtra("uploadurl");
            if (uploader ==null) {
                uploader = new PhotoUploadApi();
            }
            uploader.uploadPhoto(uploadUrl, 1,callback);
        } else {
            stopSelf();
        }
        // Returns the base class result, which tells the system how to restart the service if it
        // is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
