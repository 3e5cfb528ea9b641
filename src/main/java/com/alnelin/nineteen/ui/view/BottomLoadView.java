/*
 * A footer with four mutually exclusive states (first-load animation, loading, error and no data)
 * plus a blank state where all are hidden. Each show method sets the visibility of all four
 * containers, so at most one is visible. Every state except first-load also stops the frame
 * animation through stop(). showFirstLoading re-reads the animation from the image background and
 * restarts it.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;

public class BottomLoadView extends FrameLayout{
	
	LinearLayout vFirstLoadingContainer;
	ImageView vImage;
	LinearLayout vLoadingContainer;
	LinearLayout vErrorContainer;
	LinearLayout vNodataView;
	
	/**
	 * Holds the running animation. stop() sets it to null, so showFirstLoading must fetch it again
	 * from vImage before starting it.
	 */
	AnimationDrawable mDrawable;
	public BottomLoadView(Context context) {
		this(context, null);
		initialView();
	}

	public BottomLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initialView(){
		// Inflates frag_bottom_load into this view, so the ids below are found among its own
		// children. The first-loading image's background must be an AnimationDrawable, or the cast
		// a few lines down fails.
		inflate(getContext(), R.layout.frag_bottom_load,this);
		vFirstLoadingContainer = (LinearLayout) findViewById(R.id.et_first_loading);
		vImage = (ImageView) vFirstLoadingContainer.findViewById(R.id.vLoadingImage);
		vNodataView = (LinearLayout) findViewById(R.id.et_no_and_ear);
		vLoadingContainer = (LinearLayout) findViewById(R.id.vLoadingContainer);
		vErrorContainer = (LinearLayout) findViewById(R.id.ll_repeat_charge_error_mes);
		
		mDrawable = (AnimationDrawable) vImage.getBackground();
		mDrawable.start();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}	
	
	public void showBlank(){
		vFirstLoadingContainer.setVisibility(GONE);
		vLoadingContainer.setVisibility(GONE);
		vErrorContainer.setVisibility(GONE);
		vNodataView.setVisibility(GONE);
		stop();
	}
	public void showErrorView(){
		vFirstLoadingContainer.setVisibility(GONE);
		vLoadingContainer.setVisibility(GONE);
		vErrorContainer.setVisibility(VISIBLE);
		vNodataView.setVisibility(GONE);
		stop();
	}
	public void showFirstLoading(){
		vFirstLoadingContainer.setVisibility(VISIBLE);
		vLoadingContainer.setVisibility(GONE);
		vErrorContainer.setVisibility(GONE);
		vNodataView.setVisibility(GONE);
		mDrawable = (AnimationDrawable) vImage.getBackground();
		mDrawable.start();
	}
	public void showLoadingView(){
		vFirstLoadingContainer.setVisibility(GONE);
		vLoadingContainer.setVisibility(VISIBLE);
		vErrorContainer.setVisibility(GONE);
		vNodataView.setVisibility(GONE);
		stop();
	}
	public void showNoData(){
		vFirstLoadingContainer.setVisibility(GONE);
		vLoadingContainer.setVisibility(GONE);
		vErrorContainer.setVisibility(GONE);
		vNodataView.setVisibility(VISIBLE);
		stop();
	}
	/**
	 * After the first call mDrawable is null, so repeat calls do nothing until showFirstLoading
	 * fetches the animation again.
	 */
	public void stop(){
		if(mDrawable != null){
			mDrawable.stop();
			mDrawable = null;
		}
	}
}
