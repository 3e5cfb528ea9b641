/*
 * Wraps the loading layout in a frame with its content centered, and starts or stops the frame
 * animation on that layout's icon; stopLoading has no effect until startLoading has run.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnelin.nineteen.R;

public class LoadingView extends FrameLayout {

	ImageView vLoadView;
	View view;
	AnimationDrawable mDrawable;
	public LoadingView(Context context) {
		this(context,null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}
	
	
	private void initial(){
		view=LayoutInflater.from(getContext()).inflate(R.layout.view_loadnodata, null);
		vLoadView = (ImageView) view.findViewById(R.id.loading);
		LayoutParams params=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		addView(view,params);
	}
	
	public void startLoading(){
		// Fetched again on every start, so the icon's background must be an AnimationDrawable or
		// the cast throws.
		mDrawable= (AnimationDrawable) vLoadView.getBackground();
		mDrawable.start();
	}
	
	public void stopLoading(){
		if(mDrawable!=null){
			mDrawable.stop();
		}
	}

}
