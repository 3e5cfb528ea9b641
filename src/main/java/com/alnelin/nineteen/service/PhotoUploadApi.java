/*
 * Uploads local image files as multipart forms and sets a live cover by URL. The uploadPhoto
 * overloads funnel into the five-argument form: the three-argument one supplies make_first "big",
 * and both shorter ones pass no progress listener. That form sends callback, make_first, a
 * constant xiusign field and the file as Filedata. It reads the target URL from preferences and
 * enqueues the request on HttpClient with the caller's request type and ResultCallback.
 */
package com.alnelin.nineteen.service;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.task.HttpClient;
import com.alnelin.nineteen.task.ProgressListener;
import com.alnelin.nineteen.task.ProgressRequestBody;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.PrefsUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 图片上传的Api<br>
 */
public class PhotoUploadApi extends BaseApi {

	/**
	 * 设置封面
	 *
	 * @param actionId <br>
	 * @param coverUrl 封面的URL<br>
	 * @param callback 数据回调<br>
	 */
	public void updateLiveImg(int actionId, String coverUrl, ResultCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("do", "updateLiveImg");
		params.put("img", coverUrl);
		request(actionId, params, callback);
	}

	/**
	 * 上传封面
     *
	 * @param localUrl 文件在本地的路径 <br>
	 * @param callback 数据回调<br>
	 */

	public void uploadPhoto(String localUrl, int requestType, ResultCallback callback){
		uploadPhoto(localUrl, requestType, "big", callback);
	}

	public void uploadPhoto(final String localUrl, int requestType, final String makeFirst, ResultCallback callback )
	{
		uploadPhoto(localUrl, requestType, makeFirst, callback, null);
	}


	/**
	 * 上传图片
	 *
	 * @param localUrl 图片在本地的路径 <br>
	 * @param requestType  请求类型
	 * @param makeFirst make_first 参数
	 * @param callback 数据回调<br>
	 */
	public void uploadPhoto(String localUrl, int requestType, final String makeFirst, ResultCallback callback,
	        final ProgressListener progressListener) {
		final String streamType = "application/octet-stream";
		// The file at localUrl is sent as octet-stream, under the fixed file name in the Filedata
		// part, whatever its local name is.
		RequestBody fileBody = RequestBody.create(MediaType.parse(streamType),
				new File(localUrl));
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"callback\""),
                        RequestBody.create(null, "phone"))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"make_first\""),
                        RequestBody.create(null, makeFirst))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"xiusign\""),
                        RequestBody.create(null, "c3Ryb25nMjlANTYuY29tfDAwNmZkMTVmYjIyMmIxOGNiYzBjYmQ2M2VlZTU5YTcxMTY3NTBjYzV8MTQ0NjA5OTQwMXxkMjYyYTg1MGI0YmRhYTBlMDJlMTg2ZTExYzRhNjBiZA"))
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"Filedata\"; filename=\"wjd.jpg\""),
                        fileBody)
                .build();
         // The endpoint comes from the "config.uploadphoto" preference and is read again on every
         // call.
         String uploadUrl = PrefsUtils.getString(NineteenApplication.getInstance(),"config.uploadphoto");
		Request request = null;
		// With a listener, the body is wrapped in ProgressRequestBody so write progress reaches
		// it; without one, the plain body is posted.
		if (progressListener!=null) {
			ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, progressListener);
			request    = new Request.Builder().url(uploadUrl).post(progressRequestBody).build();
		} else {
			request    = new Request.Builder().url(uploadUrl).post(requestBody).build();
		}
		HttpClient.getInstance().enqueue(request,requestType,callback);
	}
}
