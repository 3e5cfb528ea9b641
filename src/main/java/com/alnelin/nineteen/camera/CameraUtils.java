/*
 * Chooses camera preview and picture sizes, opens and configures the legacy camera, and turns
 * captured JPEG bytes into a saved photo. A caller opens the camera with openCamera, applies
 * configureCamera and setCameraDisplayOrientation, then calls takePictureSafely. The JPEG bytes go
 * to decodeRegionToPhoto, which crops, rotates and flips them through decodeRegion and writes the
 * file with savePhoto. Both size choosers sort and prune, in place, the list they are given.
 */
package com.alnelin.nineteen.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/*
 * 拍照 时的相机工具类
 */
public class CameraUtils {
	/*
	 * 计算得到最优的预览图片的大小
	 */
	public static Camera.Size getOptimalPreviewSize(
			Camera.Parameters cameraParams, int screenWidth, int screenHeight) {
		Camera.Size optimalSize = chooseOptimalPreviewSize(
				cameraParams.getSupportedPreviewSizes(), screenWidth,
				screenHeight);

		// When no size survives the filters, the camera's current preview size is used instead;
		// getOptimalPictureSize falls back the same way.
		if (optimalSize == null)
			optimalSize = cameraParams.getPreviewSize();
		return optimalSize;
	}

	/*
	 * 按面积降序排列，去掉面积过小或比例不符的尺寸，取剩下最大的一个
	 */
	public static Camera.Size chooseOptimalPreviewSize(
			List<Camera.Size> choices, int width, int height) {
		Camera.Size result = null;

		Collections.sort(choices, new SizeAreaDescSorter());
		float targetRatio = (float) width / height;

		for (Iterator<Camera.Size> iter = choices.iterator(); iter.hasNext();) {
			Camera.Size curSize = iter.next();
			int currWidth = 0;
			int currHeight = 0;
			// Each size is read in portrait shape, with the shorter side as width, so 1920x1080
			// becomes 1080x1920; it exactly matches a 1080x1920 request and is returned at once.
			if (curSize.width > curSize.height) {// 宽高互换
				currWidth = curSize.height;
				currHeight = curSize.width;
			} else {
				currWidth = curSize.width;
				currHeight = curSize.height;
			}
			if (currWidth == width && currHeight == height) {
				return curSize;
			} else if (currWidth * currHeight < MinPictureArea) {
				// A size under 480x320 = 153600 pixels is dropped, e.g. 320x240 = 76800.
				iter.remove();
			} else {
				final float ratio = (float) currWidth / currHeight;
				// With target 1080/1920 = 0.5625, 1280x720 gives 0.5625 and stays, while 640x480
				// gives 0.75, which is off by 0.1875 > 0.12, so it is removed.
				if (Math.abs(targetRatio - ratio) > ratioTolerance) {
					iter.remove();
				}
			}
		}

		if (choices != null && choices.size() > 0) {
			// The survivors keep descending area order, so this is the largest one; if none are
			// left the result is null.
			result = choices.get(0);
		}

		return result;
	}

	private static final double ratioTolerance = 0.12;
	private static final int MinPictureArea = 480 * 320;

	public static Camera openCamera(int cameraId, Context context) {
		Camera camera = null;
		try {
			camera = Camera.open(cameraId);
		} catch (Exception e) {
			// Camera.open throws when the camera is busy or access is denied; a dialog then asks
			// the user to grant camera permission in settings, and null is returned.
			AlertCommonDialog dialog = new AlertCommonDialog(context, false);
			dialog.setTitleText("相机访问权限可能被禁用，请前往设置/应用程序/19播，授权19播允许使用相机摄像头");
			dialog.setMakeSureBtnText("确定");
			dialog.setMakeSureListener(new DialogDismissListener(dialog));
			// context must be an Activity; no dialog is shown while that activity is finishing.
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}
		return camera;
	}

	public static String getPhotoDirectory() {
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/19bo/Camera";
	}

	/**
	 * Writes the bitmap as a quality-70 JPEG named by timestamp into the photo directory and
	 * returns its path; it returns null for a null bitmap or a file that cannot be opened. Two
	 * saves within the same second reuse one name, and the later one overwrites the earlier.
	 */
	public static String savePhoto(final Bitmap bitmap) {
		if (null != bitmap) {
			String rootPath = getPhotoDirectory();
			File dir = new File(rootPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dtstr = sdf.format(date);
			String photoName = dtstr + ".jpg";
			File photoFile = new File(dir, photoName);
			try {
				FileOutputStream fos = new FileOutputStream(photoFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				return photoFile.getAbsolutePath();
			} catch (FileNotFoundException e) {
			}
		}
		return null;
	}

	public static String decodeRegionToPhoto(final byte[] data, final Rect rect,
			int cameraId) {
		Bitmap photo = decodeRegion(data, rect, cameraId);
		return savePhoto(photo);
	}

	/**
	 * Decodes only rect, rotates it 90 degrees, flips front-camera images top to bottom, and keeps
	 * a square as wide as the region. Any failure, OutOfMemoryError included, is printed and
	 * yields null.
	 */
	private static Bitmap decodeRegion(byte[] data, Rect rect, int cameraId) {
		System.gc();
		InputStream is = null;
		Bitmap outputBitmap;
		try {
			is = new ByteArrayInputStream(data);
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is,
					false);
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPurgeable = true;
				opts.inInputShareable = true;

				Bitmap originalBitmap = decoder.decodeRegion(rect, opts);
				Matrix matrix = new Matrix();
				matrix.setRotate(90, originalBitmap.getWidth() / 2,
						originalBitmap.getWidth() / 2);
				// 关于镜像翻转
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					matrix.postScale(1, -1);
				}
				// The square is taken from the region's top-left corner, so the region must be at
				// least as tall as it is wide; otherwise the IllegalArgumentException is caught
				// below and null is returned.
				outputBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
						originalBitmap.getWidth(), originalBitmap.getWidth(),
						matrix, true);
				// createBitmap may return its source, so the region bitmap is recycled only when a
				// copy was made.
				if (outputBitmap != originalBitmap) {
					originalBitmap.recycle();
				}
				return outputBitmap;
			} catch (IllegalArgumentException e) {
				System.out.println("save error " + e.toString());
			}
		} catch (Throwable e) {
			System.out.println("save error " + e.toString());
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
					System.out.println("save error " + e.toString());
				}
		}
		return null;
	}

	public static Camera.Size getOptimalPictureSize(
			Camera.Parameters cameraParams, int screenWidth, int screenHeight) {
		Camera.Size optimalSize = chooseOptimalPictureSize(
				cameraParams.getSupportedPictureSizes(), screenWidth,
				screenHeight);

		if (optimalSize == null)
			optimalSize = cameraParams.getPictureSize();
		return optimalSize;
	}

	/*
	 * 为摄像头选择拍照尺寸：保留比例接近且宽不小于高的尺寸，取其中高度不低于1080的最小一个
	 */
	private static Camera.Size chooseOptimalPictureSize(
			List<Camera.Size> choices, int width, int height) {
		Camera.Size result = null;

		Collections.sort(choices, new SizeAreaDescComparator());
		double targetRatio = (double) width / height;

		for (Iterator<Camera.Size> iter = choices.iterator(); iter.hasNext();) {
			Camera.Size curSize = iter.next();
			int currWidth = 0;
			int currHeight = 0;
			final boolean landscape = curSize.width > curSize.height;
			if (landscape) {// 宽高互换
				currWidth = curSize.height;
				currHeight = curSize.width;
			} else {
				currWidth = curSize.width;
				currHeight = curSize.height;
			}
			final double ratio = ((double) currWidth / (double) currHeight);
			// Sizes taller than they are wide are also removed; the swap above only shapes the
			// ratio, while this test reads the raw size.
			if (Math.abs(targetRatio - ratio) > ratioTolerance
					|| curSize.width < curSize.height) {
				iter.remove();
			}
		}

		if (choices != null && choices.size() > 0) {
			// Keeps the last index whose height is at least 1080 and stops at the first one below
			// that. Survivors 4000x2250, 1920x1080 and 1280x720 give 1920x1080; if the largest is
			// already under 1080, it is chosen.
			int optimalIndex = 0;
			for (int i = 0; i < choices.size(); i++) {
				result = choices.get(i);
				if (result.height >= 1080) {
					optimalIndex = i;
				} else {
					break;
				}
			}
			result = choices.get(optimalIndex);
		}

		return result;
	}

	/* 
	 * 设置摄像头预览的显示方向
	 */
	public static void setCameraDisplayOrientation(Camera camera, int cameraId) {
		try {
			if (camera == null) {
				return;
			}
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int rotation = 0;
			// A front camera uses the complement of the sensor orientation, so 270 gives 90; a
			// back camera uses the orientation unchanged. Any exception, such as a bad cameraId,
			// leaves the display orientation as it was.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				rotation = (360 - info.orientation % 360) % 360;
			} else {
				rotation = (info.orientation + 360) % 360;
			}

			if (camera != null) {
				camera.setDisplayOrientation(rotation);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * 对相机的参数进行配置
	 */
	public static void configureCamera(Camera camera, int screenWidth,
			int screenHeight) {
		// Parameters is a copy, so none of the changes below reach the camera until setParameters
		// at the end.
		Camera.Parameters cameraParams = camera.getParameters();
		Camera.Size previewSize = getOptimalPreviewSize(cameraParams, screenWidth,
				screenHeight);
		Camera.Size pictureSize = getOptimalPictureSize(cameraParams, screenWidth,
				screenHeight);
        Log.d("nova", "set Pre size width " + previewSize.width + " set seize hig " + previewSize.height);
        Log.d("nova", "set mPicSize size width " + pictureSize.width + " mPicSize seize hig " + pictureSize.height);
		cameraParams.setPreviewSize(previewSize.width, previewSize.height);
		cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
		List<String> modes = cameraParams.getSupportedFocusModes();
		if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			Log.d("strong", "set auto focous");
			cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(cameraParams);
	}

	/*
	 * 照相机进行拍照
	 */
	public static boolean takePictureSafely(Camera camera,
			Camera.PictureCallback jpegCallback) {
		// A true result only means the capture request was accepted; the JPEG bytes arrive later
		// on jpegCallback. Null arguments, or any throwable from takePicture such as when the
		// preview is not running, give false.
		if (camera != null && jpegCallback != null) {
			try {
				camera.takePicture(null, null, jpegCallback);
				return true;
			} catch (Throwable t) {
			}
		}
		return false;
	}

	public static int getDefaultCameraId() {
		return 0;
	}
}
