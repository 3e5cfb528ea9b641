/*
 * Full-screen camera screen whose behavior is chosen by an int "type" and an optional "action"
 * title read from the starting intent. The camera is opened on resume after a 400 ms delay and
 * released on stop and destroy. The preview starts on the SurfaceHolder saved in surfaceCreated.
 * Gallery and camera results go to CropActivity, and crop results come back as request code 999
 * (upload) or 998 (returned to the caller). An EventBus "PUBLIC_PHOTO" event closes the activity.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.camera.CameraPreview;
import com.alnelin.nineteen.camera.CameraUtils;
import com.alnelin.nineteen.camera.ImageUploadHelper;
import com.alnelin.nineteen.camera.ImageUtils;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.task.TaskExecutor;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.alnelin.nineteen.ui.view.CameraCoverView;
import com.alnelin.nineteen.ui.view.LoadingView;

import java.io.IOException;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
	// 用于请求回调时的标识
	public static int requestCode = 0;
	Intent intent;
	public String action;
	// 由intent传入的类型
	int type = 0;
	LoadingView loadingView;
	int screenWidth, screenHeight;
	Camera camera;
	// 相机的前后(Facing)标识
	int cameraId;
	private SurfaceHolder surfaceHolder;
	private CameraPreview preview;
	private CameraCoverView coverView;
	//创建Handler
	static Handler handler = new Handler();

	/*start camera*/
	public static void startCamera(Activity activity, int type) {
		startCamera(activity, type, "");
	}

	/**
	 * Only type 2 is started for a result, with requestCode (0 unless changed elsewhere), so the
	 * caller can receive the path set in the 998 branch; every other type is started without a
	 * result.
	 */
	public static void startCamera(Activity activity, int type, String action) {
		Intent intent = new Intent(activity, CameraActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("action", action);
		if (type != 2) {
			activity.startActivity(intent);
		}else{
			activity.startActivityForResult(intent, CameraActivity.requestCode);
		}
	}

	void uploadPhoto(String path) {
		ImageUploadHelper.uploadHeadImage(new CameraUploadCallback(this),	path, "", -1);
	}

	/**
	 * The head and aperture heights are read from the cover view on the calling thread and passed
	 * with the image bytes to a background task.
	 */
	void submitPhoto(byte[] data){
		int headHigh=coverView.getHeadHigh();
		int apertureHigh=coverView.getApertureHigh();
		TaskExecutor.executeTask(new CameraUploadTask(this),data,headHigh,apertureHigh);
	}
	
	final void showPermissionDialog() {
		AlertCommonDialog dialog=new AlertCommonDialog(this,false);
		dialog.setTitleText("相机访问权限可能被禁用，请前往设置/应用程序/19播，授权19播允许使用相机摄像头");
		dialog.setMakeSureBtnText("确定");
		dialog.setMakeSureListener(new CameraDismissClickListener(this,dialog));
		dialog.show();
	}
	
	/**
	 * Type 0 opens the crop screen directly, type 3 waits for its result as 999 (upload) and type
	 * 2 as 998 (return to caller). Other types and a null path do nothing.
	 */
	private void cropPhoto(String path){
		if (path == null) {
			return;
		}
		if (type==0) {
			CropActivity.start(this,path,"PUBLISH_NEW");
		} else if (type==3) {
			CropActivity.startForResult(this,path,"PUBLISH_ICON",999);
		} else if (type==2) {
			CropActivity.startForResult(this,path,"PUBLISH_ICON",998);
		}
	}
	
	private void readIntent() {
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		action=intent.getStringExtra("action");
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	private void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		preview = (CameraPreview) findViewById(R.id.preview);
		preview.getHolder().addCallback(this);
		coverView= (CameraCoverView) findViewById(R.id.cameraCoverView);
		// Type 1 gets the live cover layout; every other type gets the plain camera cover.
		if (type!=1) {
			coverView.setType(CameraCoverView.TYPE_CAMERA);
		}else {
			coverView.setType(CameraCoverView.Type_LIVE);
		}
		
	}
	
	private void bindCoverListeners() {
		// The cover title changes only when a non-empty action was passed. startCamera without an
		// action passes "", which keeps the default title.
		if (action != null && !action.equals("")) {
			coverView.setCameraTitle(action);
		}
		coverView.setTakePhotoEvent(new CameraShutterClickListener(this));
		coverView.switchCamera(new CameraFacingToggleClickListener(this));
		coverView.selectPic(new CameraGalleryClickListener(this));
		coverView.liveSwitch(new CameraLiveFacingToggleClickListener(this));
		coverView.liveTakePhoto(new CameraLiveShutterClickListener(this));
		coverView.liveJump(new CameraCoverPreviewClickListener(this));
		coverView.liveBack(new CameraLiveBackClickListener(this));
		coverView.CameraBack(new CameraBackClickListener(this));
	}
	
	/**
	 * Expects a non-null camera. The callers in this class check for that before calling.
	 */
	final void releaseCamera() {
		//停止Camera的预览
		camera.stopPreview();
		//释放Camera占用的资源,释放Camera对象
		camera.release();
		camera = null;
		preview.setPreview(null);
	}
	
	/**
	 * The camera is opened only when the preview view exists, and the opened instance is handed to
	 * the preview.
	 */
	final void openCameraPreview() {
		// Camera with an ID 来实现Preview与Camera的绑定
		if (preview != null) {
			camera = CameraUtils.openCamera(cameraId, this);
			preview.setPreview(camera);
		}
	}
	
	private void openCamera() {
		if (camera != null) {
			releaseCamera();
		}
		// Any held camera is released first, then the reopen is scheduled 400 ms later on the
		// static handler rather than done at once.
		handler.postDelayed(new CameraRestartRunnable(this),400);
	}

	/**
	 * Runs only when a camera is open. It uses the SurfaceHolder saved in surfaceCreated, and an
	 * IOException from setPreviewDisplay is caught with nothing done, so the preview simply does
	 * not start.
	 */
	final void startPreview() {
		try {
			if (camera != null) {
				// 将Camera的预览画面显示在androidDisplay上
				CameraUtils.setCameraDisplayOrientation(camera, cameraId);
				CameraUtils.configureCamera(camera, screenWidth, screenHeight);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				camera.cancelAutoFocus();
			}
		} catch (IOException e) {
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Null results and picks with no file path are ignored, and resultCode is not checked. 999
		// uploads the crop. 998 returns the path with RESULT_OK and closes.
		if (requestCode==2) {//相册
			if (result != null) {
				cropPhoto(ImageUtils.getRealPathFromUri(this, result.getData()));
			}
		}else if(requestCode== 1){//相机
			if (result != null) {
				cropPhoto(ImageUtils.getPathFromIntent(this, result));
			}
		}else if (requestCode==999) {
			if (result!= null) {
				String mlivePath=result.getStringExtra("urlStr");
				uploadPhoto(mlivePath);
			}
		} else if (requestCode==998) {
			if (result!= null) {
				String imgPath=result.getStringExtra("urlStr");
				Intent intent=new Intent();
				intent.putExtra("urlStr", imgPath);
				setResult(RESULT_OK, intent);
				//关闭相机
				finish();
			}
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_camera);
		cameraId = CameraUtils.getDefaultCameraId();
		readIntent();
		readScreenSize();
		initViews();
		bindCoverListeners();
		// Registration here is paired with the unregister call in onDestroy, so "PUBLIC_PHOTO"
		// events are received for the activity's whole lifetime.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		if (camera != null) {
			releaseCamera();
		}
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	//接收eventBus的消息
	public void onEvent(EventBusBean busBean) {
		// Only "PUBLIC_PHOTO" finishes this screen; any other message is ignored.
		switch (busBean.getmMsg()) {
		case "PUBLIC_PHOTO":
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * surfaceHolder的回调方法
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is kept for startPreview, which needs it to attach the camera output.
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is reopened on each resume, and onStop releases it, so it is not held while
		// the screen is in the background.
		openCamera();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (camera != null) {
			releaseCamera();
		}
	}

}
