/*
 * Lets the user position a picture for cropping. It loads the image named by the "urlStr" extra
 * into a zoomable photo view under a crop overlay, and hands cancel, confirm and crop work to
 * listener and task classes that receive this activity. From onCreate to onDestroy the screen
 * listens on the default EventBus and closes itself when a "PUBLIC_PHOTO" message arrives.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.camera.ImageUtils;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.task.TaskExecutor;
import com.alnelin.nineteen.ui.view.crop.CropOverlayView;
import com.alnelin.nineteen.ui.view.crop.PhotoView;

import de.greenrobot.event.EventBus;

public class CropActivity extends Activity {

	String imageUrl;

	String action = "PUBLISH_NEW";

	CropOverlayView overlayView;

	PhotoView photoView;

	TextView cancelButton;

	TextView confirmButton;

	private void readIntent() {
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("urlStr");
		// When the caller sends no "action" extra, getStringExtra returns null and replaces the
		// "PUBLISH_NEW" default.
		action = intent.getStringExtra("action");
	}

	/**
	 * Sends the same extras as start, but the caller gets a result back under the given request
	 * code.
	 */
	public static void startForResult(final Activity context, String urlStr,
			String action, int request) {
		Intent intent = new Intent(context, CropActivity.class);
		intent.putExtra("urlStr", urlStr);
		intent.putExtra("action", action);
		context.startActivityForResult(intent, request);
	}

	public static void start(final Context context, String urlStr, String action) {
		Intent intent = new Intent(context, CropActivity.class);
		intent.putExtra("urlStr", urlStr);
		intent.putExtra("action", action);
		context.startActivity(intent);
	}

	final void cropImage() {
		// The crop work runs through TaskExecutor with CropTaskCallback, passing an empty string
		// as the task argument.
		TaskExecutor.executeTask(new CropTaskCallback(this),
				"");
	}

	public void showImage(String url) {
		Uri uri = ImageUtils.getUriFromPath(url);
		Bitmap bitmap = ImageUtils.loadBitmapFromUri(
				getContentResolver(), uri);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		// Zoom limits are multiples of the fit scale: for a fit of 0.5 the maximum is 1.5, the
		// medium is 1.0, and the picture opens at 0.5.
		float scaleToFit = photoView.setMinimumScaleToFit(drawable);
		photoView.setMaximumScale(3F * scaleToFit);
		photoView.setMediumScale(2F * scaleToFit);
		photoView.setScale(scaleToFit);
		photoView.setImageDrawable(drawable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);

		cancelButton = (TextView) findViewById(R.id.crop_cancel);
		cancelButton.setOnClickListener(new CropCloseClickListener(
				this));
		confirmButton = (TextView) findViewById(R.id.crop_confirm);
		confirmButton.setOnClickListener(new CropConfirmClickListener(
				this));
		photoView = (PhotoView) findViewById(R.id.photo_view);
		overlayView = (CropOverlayView) findViewById(R.id.crop_overlay_view);
		photoView.setImageBoundsListener(new CropImageBoundsProvider(
				this));
		// readIntent must run before showImage, which needs imageUrl.
		readIntent();
		EventBus.getDefault().register(this);
		showImage(imageUrl);
	}

	protected void onDestroy() {
		// Unregistering here balances the register call in onCreate, so the bus drops its
		// reference to the finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	public void onEvent(EventBusBean event) {
		String action = event.getmMsg();
		// Only "PUBLIC_PHOTO" closes the screen; any other message is ignored.
		switch (action) {
		case "PUBLIC_PHOTO":
			finish();
			break;
		}

	}
}
