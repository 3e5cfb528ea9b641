/*
 * Uploads a new head image and then updates the user profile. uploadHeadImage signals onStart, and
 * uploadBigImage sends the local file through PhotoUploadApi with a CoverCallback that carries the
 * caller's callback, nickname and sex. updateHead passes an uploaded image path, together with the
 * nickname and sex, to UserInfoService, which reports back to that same callback.
 */
package com.alnelin.nineteen.camera;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.service.PhotoUploadApi;
import com.alnelin.nineteen.service.UserInfoService;

/**
 * 上传照片
 */
public class ImageUploadHelper
{

	//通知开始后上传大图
    public static void uploadHeadImage(final ResultCallback imageCallback, final String localPath, final String nickname, final int sex)
    {
        if(imageCallback != null)
            imageCallback.onStart();
        uploadBigImage(localPath, imageCallback, nickname, sex);
    }

    //更新头像
    static void updateHead(String bigImagePath, final ResultCallback imageCallback, String nickname, int sex)
    {
        UserInfoService userInfoService = new UserInfoService();
        userInfoService.updateUserInfo(nickname, bigImagePath, sex, imageCallback);
    }

    //上传大图
    private static void uploadBigImage(final String localPath, final ResultCallback imageCallback, final String nickname, final int sex)
    {
        PhotoUploadApi coverUpload = new PhotoUploadApi();
        coverUpload.uploadPhoto(localPath, 0, "big", new CoverCallback(imageCallback, nickname, sex));
    }
}
