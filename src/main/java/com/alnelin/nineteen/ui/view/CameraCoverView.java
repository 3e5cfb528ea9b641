/*
 * Builds a camera overlay as a vertical stack of five inflated children: camera head, live head, a
 * square aperture, camera bottom bar and live bottom bar. Inflation from XML reaches
 * onFinishInflate, which sizes the children from the screen metrics and then looks up the buttons
 * inside them. setType then hides the pair not used by the chosen mode. The remaining public
 * methods only attach click listeners or text to those buttons, so they need initial() to have run
 * first.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class CameraCoverView extends LinearLayout {

	/**
	 * Only TYPE_CAMERA is compared against; setType and getHeadHigh treat any other value as live.
	 */
	public static int TYPE_CAMERA = 0;
	public static int Type_LIVE = 1;

	private RelativeLayout vCameraHead;
	private RelativeLayout vliveHead;
	private RelativeLayout vCameraAperture;
	private RelativeLayout vCameraBottom;
	private RelativeLayout vLiveBottom;

	private TextView vCameraText;

	private Button vTakPhoto;
	private Button vSwitch;
	private Button vSelectAlbum;
	private Button vLiveTakePhoto;
	private Button vLiveJump;
	private Button vLiveSwitch;

	private ImageView vBack;

	private ImageView vCameraBack;

	/**
	 * Set by setType and read by getHeadHigh. It starts at 0, which equals TYPE_CAMERA until
	 * setType is called.
	 */
	private int coverType;

	public CameraCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks the buttons up inside the inflated parts rather than in this view, so it must run
	 * after initial() has created those parts.
	 */
	private void iniView() {
		vTakPhoto = (Button) vCameraBottom.findViewById(R.id.vTakPhoto);
		vSwitch = (Button) vCameraBottom.findViewById(R.id.vSwitch);
		vSelectAlbum = (Button) vCameraBottom.findViewById(R.id.vSelectAlbum);

		vLiveTakePhoto = (Button) vLiveBottom.findViewById(R.id.vLiveTakePhoto);
		vLiveJump = (Button) vLiveBottom.findViewById(R.id.vLiveJump);
		vLiveSwitch = (Button) vLiveBottom.findViewById(R.id.vLiveSwitch);

		vBack = (ImageView) vliveHead.findViewById(R.id.vBack);

		vCameraBack = (ImageView) vCameraHead.findViewById(R.id.vCameraBack);
		vCameraText = (TextView) vCameraHead.findViewById(R.id.vCameraText);
	}

	private void initial() {
		// 获取屏幕宽高，是给出了cover所占屏幕宽高的比例
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int headHighPixels = (int) getContext().getResources().getDimension(R.dimen.head_height);

		vCameraHead = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.head_cover_camera, null, false);
		vliveHead = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.head_cover_live, null, false);
		vCameraAperture = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.aperture, null, false);
		vCameraBottom = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_camera, null, false);
		vLiveBottom = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottom_live, null, false);
		// Takes whatever space the screen leaves below the head and the square aperture. For
		// example, a 1920-tall, 1080-wide screen with a 150-pixel head gives 1920 - 150 - 1080 =
		// 690 pixels for each bottom bar.
		int bottomHeight = metrics.heightPixels - headHighPixels - metrics.widthPixels;
		addView(vCameraHead, new LayoutParams(metrics.widthPixels, headHighPixels));
		addView(vliveHead, new LayoutParams(metrics.widthPixels, headHighPixels));
		// The aperture is width by width, a square as wide as the screen.
		addView(vCameraAperture, new LayoutParams(metrics.widthPixels, metrics.widthPixels));
		addView(vCameraBottom, new LayoutParams(metrics.widthPixels, bottomHeight));
		addView(vLiveBottom, new LayoutParams(metrics.widthPixels, bottomHeight));
		setOrientation(LinearLayout.VERTICAL);
		iniView();
	}

	public void CameraBack(OnClickListener listener) {
		vCameraBack.setOnClickListener(listener);
	}

	public int getApertureHigh() {
		// Index 2 is the aperture, following the order of the addView calls in initial(). Setting
		// children to GONE does not change their indexes.
		return getChildAt(2).getHeight();
	}

	/**
	 * TYPE_CAMERA reads the camera head at index 0; any other type reads the live head at index 1.
	 */
	public int getHeadHigh() {
		if (coverType == TYPE_CAMERA) {
			return getChildAt(0).getHeight();
		} else {
			return getChildAt(1).getHeight();
		}

	}

	public void liveBack(OnClickListener listener) {
		vBack.setOnClickListener(listener);
	}

	public void liveJump(OnClickListener listener) {
		vLiveJump.setOnClickListener(listener);
	}

	public void liveSwitch(OnClickListener listener) {
		vLiveSwitch.setOnClickListener(listener);
	}

	public void liveTakePhoto(OnClickListener listener) {
		vLiveTakePhoto.setOnClickListener(listener);
	}

	@Override
	protected void onFinishInflate() {
		initial();
	}

	public void selectPic(OnClickListener listener) {
		vSelectAlbum.setOnClickListener(listener);
	}

	public void setCameraTitle(String title) {
		vCameraText.setText(title);
	}

	public void setTakePhotoEvent(OnClickListener listener) {
		vTakPhoto.setOnClickListener(listener);
	}

	/**
	 * Hides only the other mode's head and bottom bar and sets nothing visible. Until it is
	 * called, all five children are shown.
	 */
	public void setType(int type) {
		coverType = type;
		if (type == TYPE_CAMERA) {
			vliveHead.setVisibility(View.GONE);
			vLiveBottom.setVisibility(View.GONE);
		} else {
			vCameraHead.setVisibility(View.GONE);
			vCameraBottom.setVisibility(View.GONE);
		}
	}

	public void switchCamera(OnClickListener listener) {
		vSwitch.setOnClickListener(listener);
	}
}
