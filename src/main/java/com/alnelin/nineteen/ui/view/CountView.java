/*
 * A text view that shows a number as " • n " and can animate from its current number to a target
 * over 1.5 seconds.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

public class CountView extends TextView{
	
	int number;
	int duration = 1500;
	private ObjectAnimator animator;
	
	public CountView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public float getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		setText(" • "+number+" ");
	}

	public void showNumberWithAnimation(int target) {
		 // 如果当前有正在执行的动画，那就取消它
	    if(getAnimation() != null) {
	     getAnimation().cancel();
	     clearAnimation();
	    }
	    if (animator != null) {
	     animator.cancel();
	    }
	    
	    // Each frame, the animator sets the "number" property through setNumber, which updates the
	    // text. The start value is the current number, so going from 3 to 10 shows the ints in
	    // between.
	    animator = ObjectAnimator.ofInt(this, "number", new int[] {number ,target });
	    animator.setDuration(duration);
	    // 将插值器设置为AccelerateDecelerateInterpolator（先加速后减速）
	    animator.setInterpolator(new AccelerateDecelerateInterpolator());
	    animator.start();
	}
}
