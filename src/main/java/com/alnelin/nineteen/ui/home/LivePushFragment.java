/*
 * Runs a camera live push: it shows a camera preview, opens a live session with the server, and
 * streams preview frames plus microphone audio through the push library. createContentView builds
 * the library interface and picks a camera, onActivityCreated adds the preview, startLive sends
 * request 1 whose reply LiveResultCallback handles, and pushStream configures and starts the
 * encoder with the preview size PreviewReadyListener recorded. While isLive is set,
 * PreviewFrameListener forwards frames and AudioRecordThread forwards audio until stopLive clears
 * both flags; notifyLiveStop sends request 2.
 */
package com.alnelin.nineteen.ui.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solnotor.live.interfaces.IjkLiveInterface;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.JumpCallback;
import com.alnelin.nineteen.entity.PushParams;
import com.alnelin.nineteen.service.RoomApi;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.livecamera.CameraPreview;
import com.alnelin.nineteen.ui.view.livecamera.ResizableCameraPreview;

/**
 * 推流界面
 */
public class LivePushFragment extends LoadingBaseFragment{

    private View previewView; //根布局
    private FrameLayout previewContainer;
    ResizableCameraPreview cameraPreview; //预览界面
    boolean useFrontCamera ; //是否使用前置摄像头
    private int cameraId ;

    /**
     * Static, so every instance shares them; PreviewReadyListener writes them, and they stay 0
     * until the first preview is ready, which pushStream then passes on as is.
     */
    static int cameraWidth = 0;
    static int cameraHeight = 0;
    static int cameraFps = 0;

    IjkLiveInterface liveInterface; //推流接口
    boolean restartingPreview = false; //切换摄像头后需刷新编码设置
    String pushUrl; //推流地址

    private CameraPreview.PreviewReadyCallback previewReadyListener = new PreviewReadyListener(this);

    private Camera.PreviewCallback previewCallback = new PreviewFrameListener(this);

    /**
     * Volatile because AudioRecordThread polls it from its own thread; clearing it ends that
     * thread's capture loop.
     */
    volatile boolean recording = false;
    boolean isLive; //是否直播中
    private RoomApi liveService; //网络
    LiveStartInfo liveInfo; //直播信息
    private ResultCallback resultCallback = new LiveResultCallback(this);
    private IjkLiveInterface.OnLiveSpeedEventListener speedListener; //推流速度回调
    JumpCallback liveCallback;

    /**
     * 弹出提示框
     * @param info
     */
    void showDialog(String info){
        // The dialog is built only while attached and is not shown when the activity is finishing;
        // its confirm button ends the live through StopLiveClickListener.
        if(getActivity() != null){
            AlertCommonDialog alertCommonDialog = new AlertCommonDialog(getActivity(), false);
            alertCommonDialog.setTitleText(info);
            alertCommonDialog.setMakeSureListener(new StopLiveClickListener(this));
            if (getActivity().isFinishing())
                return;
            alertCommonDialog.show();
        }
    }

    /**
     * Returns the index of the first camera whose facing matches, or -1 when none does; with a
     * back camera at 0 and a front one at 1, asking for front gives 1.
     */
    private int findCameraId(int facing){
        int cameraId = -1;
        int cameraNum = Camera.getNumberOfCameras();
        for(int i = 0;i<cameraNum;i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    private void addCameraPreview() {
        cameraPreview = new ResizableCameraPreview(
                getActivity(), //activity
                cameraId, //camera number id
                CameraPreview.LayoutMode.NoBlank,
                previewCallback, //Camera Preview Frame Callback
                previewReadyListener //callback when preview is ready
        );
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        previewContainer.addView(cameraPreview, layoutParams);
    }

    private int useFrontCameraId(){
        // The flag is set before the lookup, so it reflects the requested side even when -1 comes
        // back.
        useFrontCamera = true;
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private int useBackCamera(){
        useFrontCamera = false;
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 设置加速回调
     * @param listener
     */
    public void setLiveSpeedListener(IjkLiveInterface.OnLiveSpeedEventListener listener){
        // Only stored here; it reaches the push library in createContentView, so it must be set
        // before the content view is created.
        this.speedListener = listener;
    }

    /**
     * 开启直播
     * @param noticeTitle 标题
     * @param longitude 经度
     * @param latitude 纬度
     * @param city 城市
     * @param orientation 位置
     */
    public void startLive(String noticeTitle, String longitude, String latitude, String city, String orientation) {
        if(liveService == null){
            // Created lazily and shared with notifyLiveStop; both pass resultCallback, which tells
            // the replies apart by request code 1 or 2.
            liveService = new RoomApi();
        }
        showLoading();
        setLoadingText("正在开播中。。，");
        liveService.startLive(1, noticeTitle, longitude, latitude, city, orientation, resultCallback);
    }

    /**
     * 开启推流
     * @param url
     * @param params
     */
    public boolean pushStream(String url, PushParams params){
        boolean result = false;
        // Returns false when the url is empty, the interface is not yet created, or any library
        // step returns non-zero; params must not be null.
        if(!TextUtils.isEmpty(url) && liveInterface != null) {
            pushUrl = url;
            liveInterface.setConfig(params.getKey(), params.getValue());
            // The steps run in the order config, video, audio, start, and each later one runs only
            // when the one before returned 0.
            int videoResult = liveInterface.setVideoOption(pushUrl, cameraWidth, cameraHeight, cameraFps, useFrontCamera ? 1 : 0, cameraPreview.degree);
            if(videoResult == 0) {
                if (liveInterface.setAudioOption(2) == 0) {
                    if (liveInterface.start() == 0) {
                        //推流
                        AudioRecordThread audioRecordThread = new AudioRecordThread(this);
                        // recording is set before the thread starts, so its loop does not see
                        // false and exit at once.
                        recording = true;
                        audioRecordThread.start();
                        result = true;
                        isLive = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected View createContentView() {
        previewView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_push, null);
        previewContainer = (FrameLayout) previewView.findViewById(R.id.camera_preview_container);
        liveInterface = new IjkLiveInterface();
        liveInterface.setLiveEventListener(new LiveEventListener(this));
        if(speedListener != null){
            liveInterface.setLiveSpeedListener(speedListener);
        }
        // Prefers the front camera and falls back to the back one; cameraId stays -1 when neither
        // exists.
        cameraId = useFrontCameraId();
        if(cameraId == -1){
            cameraId = useBackCamera();
        }
        return previewView;
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Switching is allowed only during a live, and nothing is rebuilt when the other side has
        // no camera.
        if(!isLive){
            return;
        }
        if(useFrontCamera){
            cameraId = useBackCamera();
        }else{
            cameraId = useFrontCameraId();
        }
        if(cameraId != -1){
            // restartingPreview makes PreviewReadyListener resend the video options with the new
            // camera's size once its preview is ready; the old preview is stopped and removed
            // before the new one is added.
            restartingPreview = true;
            stopPreview();
            previewContainer.removeView(cameraPreview);
            addCameraPreview();
        }
    }

    /**
     *关闭摄像头
     */
    public void stopPreview(){
        if(cameraPreview != null){
            // The frame callback is cleared before stopping so no further frames reach
            // PreviewFrameListener.
            cameraPreview.setPreviewCallback(null);
            cameraPreview.stop();
        }
    }

    /**
     * 停止推流
     */
    public void stopLive() {
        isLive = false;
        // Clearing recording ends AudioRecordThread's loop, which then releases the microphone
        // itself.
        recording = false;
        if(liveInterface != null) {
            liveInterface.stop();
        }
    }

    /**
     * 提醒服务器停止推流
     */
    public void notifyLiveStop(){
        if(liveService == null){
            liveService = new RoomApi();
        }
        liveService.stopLive(2, resultCallback);
    }

    /**
     * 获取直播信息
     */
    public LiveStartInfo getLiveInfo(){
        return liveInfo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on previewContainer, which createContentView sets.
        addCameraPreview();
    }

    @Override
    public void onAttach(Activity activity) {
        // Without a JumpCallback host, liveCallback stays null and LiveResultCallback skips
        // navigation after a start.
        if(activity instanceof JumpCallback){
            liveCallback = (JumpCallback)activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes the preview to the full display, in pixels, after the configuration change.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        cameraPreview.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPreview();
        stopLive();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
