package com.alnelin.nineteen.camera;

import com.alnelin.nineteen.callback.ResultCallback;
import com.alnelin.nineteen.service.PhotoUploadApi;
import com.alnelin.nineteen.service.UserInfoService;

/**
 * 上传照片
 */
public class ImageUploadHelper
{

	//通知开始后获取大图
    public static void loadImageWithCallback(final ResultCallback imageCallback, final String userId, final String userToken, final int apiFlag)
    {
        if(imageCallback != null)
            imageCallback.onStart();
        fetchBigImage(userId, imageCallback, userToken, apiFlag);
    }

    //上传图片
    static void uploadImage(String bigImagePath, final ResultCallback imageCallback, String userToken, int apiFlag)
    {
        UserInfoService userInfoService = new UserInfoService();
        userInfoService.updateUserInfo(userToken, bigImagePath, apiFlag, imageCallback);
    }

    //获取大图
    private static void fetchBigImage(final String userId, final ResultCallback coverCallback, final String userToken, final int apiFlag)
    {
        PhotoUploadApi coverUpload = new PhotoUploadApi();
        coverUpload.uploadPhoto(userId, 0, "big", new CoverCallback(coverCallback, userToken, apiFlag));
    }
}
