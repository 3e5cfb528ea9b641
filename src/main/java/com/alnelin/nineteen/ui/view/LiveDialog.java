/*
 * Shows a dialog with camera and media buttons that slide up with an overshoot each time show is
 * called. Tapping the container around the buttons dismisses the dialog. Callers attach the button
 * actions through the two setters.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.alnelin.nineteen.R;

public class LiveDialog extends Dialog {

	RelativeLayout vContainer;
	Button vCamera;
	Button vMedia;
	Activity context;


	public LiveDialog(Activity context) {
		super(context, R.style.LiveAddDialog);
		this.context = context;
		initViews();
	}


	private void initViews() {
		setContentView(R.layout.spannable_live_add);
		vContainer = (RelativeLayout) findViewById(R.id.live_add_container);
		vContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
		
		vCamera = (Button) findViewById(R.id.btn_camera);
		vMedia =  (Button) findViewById(R.id.btn_media);
		
	}
	
	/**
	 * Both buttons start 600 px below their place and settle at 0 over 500 ms. The media button
	 * starts 40 ms later, which staggers their entry.
	 */
	private void showAnim(){
		ObjectAnimator cameraAnimator = ObjectAnimator.ofFloat(vCamera, "translationY", new float[] { 600, 0 });
		cameraAnimator.setInterpolator(new OvershootInterpolator());
		cameraAnimator.setDuration(500);
		cameraAnimator.start();
		
		
		ObjectAnimator mediaAnimator = ObjectAnimator.ofFloat(vMedia, "translationY", new float[] { 600, 0 });
		mediaAnimator.setInterpolator(new OvershootInterpolator());
		mediaAnimator.setStartDelay(40);
		mediaAnimator.setDuration(500);
		mediaAnimator.start();
		
	}

	/**
	 * The buttons are looked up in the constructor, so listeners can be set at any time after
	 * construction.
	 */
	public void setCameraClickListener(android.view.View.OnClickListener cameraListener){
		if(vCamera != null)
			vCamera.setOnClickListener(cameraListener);
	}
	
	public void setMediaClickListener(android.view.View.OnClickListener mediaListener){
		if(vMedia != null)
			vMedia.setOnClickListener(mediaListener);
	}

	@Override
	public void show() {
		// The animations are started before the dialog window is shown, so they run from the first
		// displayed frame.
		showAnim();
		super.show();
	}
	
	
	
	
	
}
