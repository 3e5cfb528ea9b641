package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.b.a.t;

public class CountView extends TextView{
	
	int number;
	int duration = 1500;
	
	public CountView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	/**
	 * Widens the stored int to float.
	 */
	public float getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		// Every write goes through here, so the displayed text always follows the stored number.
		setText(" • "+number+" ");
	}

	public void showNumberWithAnimation(int i) {
		 // 如果当前有正在执行的动画，那就取消它
	    if(getAnimation() != null) {
	     getAnimation().cancel();
	     clearAnimation();
	    }
	    
	    t animator;
	    animator = t.a(this, "number", new int[] {number ,i });
	    animator.b(duration);
	    // 将插值器设置为AccelerateDecelerateInterpolator（先加速后减速）
	    animator.a(new AccelerateDecelerateInterpolator());
	    animator.a();
	}
}
