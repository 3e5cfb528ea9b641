/*
 * A circular image view that paints a filled pie wedge over the image, with the sweep set by
 * setProgress. onSizeChanged computes the wedge bounds from the width. onDraw paints the wedge
 * after the image, and setProgress just stores the angle and invalidates.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alnelin.nineteen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArcImageView extends CircleImageView {
	Paint mPaint;
	RectF oval;
	/**
	 * The default of 360 fills the whole circle until setProgress is called.
	 */
	float progress = 360;
	public ArcImageView(Context context) {
		super(context);
		initial();
	}

	public ArcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}
	
	public ArcImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial();
	}
	
	private void initial(){
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.skin_primary_dark_old));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The arc starts at the top (-90) and the negative sweep runs counterclockwise; useCenter
		// true fills the wedge to the center.
		canvas.drawArc(oval, -90, -progress, true, mPaint);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int cy = getWidth() / 2;
		// The radius is 80% of half the width, so a 200px width gives a center of 100, r = 80 and
		// an oval from 20 to 180.
		float r = getWidth() / 2 - getWidth() / 2 * 0.2f;
		oval = new RectF(cy - r, cy - r, cy + r, cy + r);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * 
	 * @param p  0~360
	 */
	public void setProgress(float p){
		progress = p;
		this.invalidate();
	}
}
