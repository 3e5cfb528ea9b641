/*
 * A dialog that shows a tip image placed a given distance above the screen bottom and can bob it
 * up and down. The constructor sets the window width and content, then places the image using the
 * screen height, the status bar height and the image's measured height.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.DisplayUtils;

public class DayTipDialog extends Dialog{
	
	Activity context;
	ImageView vTipView;
	
	TranslateAnimation anim;
	int offsetY;
	public DayTipDialog(Activity context,int offsetY) {
		super(context,R.style.act_dferant_style);
		this.context = context;
		setCanceledOnTouchOutside(false); // 点空白不消失
		this.offsetY = offsetY;
		setView(context);
		initViews();
	}

	private void initViews(){

		Rect outRect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect); 
		// The top of the visible display frame is taken as the status bar height.
		int statusHeight = outRect.top;    
		setContentView(R.layout.view_day_tip);
	    RelativeLayout vBgTip=(RelativeLayout) findViewById(R.id.vBgTip);
	    vBgTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	    vTipView = (ImageView) findViewById(R.id.vTipView);
	    DisplayMetrics metrics = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    Log.d("hen", "dilaog Y"+metrics.heightPixels);
	    	// Measuring with 0, 0 (unspecified mode) gives the image's natural height before any
	    	// layout, which the position formula below needs.
	    	vTipView.measure(0, 0);    	
	    	// Turns the distance from the bottom into a top Y within the content. For example, a
	    	// 1920 screen, offset 200, image 120 and status bar 60 give 1920 - 200 - 120 - 60 =
	    	// 1540.
	    	offsetY = metrics.heightPixels - offsetY- vTipView.getMeasuredHeight() - statusHeight;
	    vTipView.setY(offsetY);
	}
	private void setView(Activity context) {
		getWindow().getAttributes().width = DisplayUtils.getScreenWidth(context);
		getWindow().setWindowAnimations(0);
	}
	
	public void showAnimation(){
		if(vTipView != null){
			// Moves the image down by up to 10% of its own height and back, 300 ms each way. It
			// repeats forever until stopAnimation is called.
			anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				        Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF,
				        0, Animation.RELATIVE_TO_SELF, 0.1f);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setDuration(300);
			vTipView.setAnimation(anim);
			anim.start();
		}
	}
	
	public void stopAnimation(){
		if(anim != null){
			anim.cancel();
		}
		if(vTipView != null){
			vTipView.clearAnimation();
		}
	}
}
