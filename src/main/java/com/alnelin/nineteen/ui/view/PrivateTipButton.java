/*
 * A text tip that starts fully transparent, fades and grows in when changeLockState is called, and
 * shrinks away 1500 ms after the most recent call. The delayed hide is driven by a Handler message
 * that exists only while the view is attached to a window. Before attach or after detach the text
 * still changes, but no automatic hide is scheduled. The isShowing flag lets repeated calls update
 * the text without replaying the entry animation.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

public class PrivateTipButton extends TextView {
	
	/**
	 * Set true by changeLockState and reset by hideTip, so only the first call after a hide plays
	 * the show animation.
	 */
	private boolean isShowing =false;
	/**
	 * The Handler message code that triggers hideTip.
	 */
	private final int COLSE_TIP=0;
	public PrivateTipButton(Context context) {
		this(context, null);
	}

	public PrivateTipButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PrivateTipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial();
	}

	private void initial(){
		// Starting at alpha 0 keeps the tip invisible until the first show animation.
		setAlpha(0f);
	
	}
	
	private void showTip(){
		// The pivot is placed at the view's centre so the scale grows outward from the middle. It
		// is computed from the current size, so a view not yet laid out pivots at 0,0.
		AnimatorProxy.wrap(this).setPivotX(getWidth()/2);
		AnimatorProxy.wrap(this).setPivotY(getHeight()/2);
		final float value=1f;
		AnimatorSet animator = new AnimatorSet();
		animator.playTogether(
				ObjectAnimator.ofFloat(this, "alpha", new float[] {  0, value }),
				ObjectAnimator.ofFloat(this, "scaleX", new float[] { 0 , value }),
				ObjectAnimator.ofFloat(this, "scaleY", new float[] {0 , value} ));
		animator.setDuration(600).start();
	}
	
	/**
	 * Clearing isShowing here is what lets the next changeLockState call play the entry animation
	 * again.
	 */
	final void hideTip(){
		isShowing= false;
		AnimatorProxy.wrap(this).setPivotX(getWidth()/2);
		AnimatorProxy.wrap(this).setPivotY(getHeight()/2);
		final float value=1f;
		AnimatorSet animator = new AnimatorSet();
		animator.playTogether(
				ObjectAnimator.ofFloat(this, "alpha", new float[] {  value, 0}),
				ObjectAnimator.ofFloat(this, "scaleX", new float[] { value , 0 }),
				ObjectAnimator.ofFloat(this, "scaleY", new float[] {value , 0} ));
		animator.setDuration(600).start();		
	}
	
	public void changeLockState(String text){
		if (!isShowing) {
			showTip();
		}
		setText(text);
		isShowing = true;
		// Removing the pending message first restarts the countdown on every call. Calls at 0 ms
		// and 1000 ms hide the tip at 2500 ms, not 1500 ms.
		if(mHandler!=null){
			mHandler.removeMessages(COLSE_TIP);
			mHandler.sendEmptyMessageDelayed(COLSE_TIP, 1500);
		}
	}
	
	private  Handler mHandler;
	@Override
	protected void onAttachedToWindow() {
		// A Handler built without a Looper binds to the current thread's looper, which here is the
		// thread running the attach callback.
		if(mHandler==null){
			mHandler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(COLSE_TIP==msg.what){
						hideTip();
					}
					super.handleMessage(msg);
				}
			};
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if(mHandler!=null){
			// Clearing queued messages stops hideTip from running after detach. Nulling the
			// handler makes changeLockState skip scheduling until the view is attached again.
			mHandler.removeCallbacksAndMessages(null);
			mHandler=null;
		}
		super.onDetachedFromWindow();
	}
	

}
