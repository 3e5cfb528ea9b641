/*
 * Overlay for the crop screen. onSizeChanged computes the largest square centred in the view;
 * onDraw shades the four bands around that square and strokes its border. getImageBounds hands out
 * the square, matching the method that PhotoView's bounds listener needs.
 */
package com.alnelin.nineteen.ui.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything outside a centred square crop frame and outlines the frame.
 */
public class CropOverlayView extends View {

	private final Rect frame = new Rect();
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropOverlayView(Context context) {
		this(context, null);
	}

	public CropOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ARGB colour with alpha 0x99, a partly transparent black.
		maskPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int side = Math.min(w, h);
		// Example: a 1080 by 1920 view gives side 1080 and a frame of (0, 420, 1080, 1500).
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Top and bottom bands span the full width, and the side bands only span the frame's
		// height, so no area is shaded twice.
		canvas.drawRect(0, 0, w, frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom, w, h, maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
		canvas.drawRect(frame, framePaint);
	}

	public Rect getImageBounds() {
		// A copy, so callers can change the result without moving the drawn frame.
		return new Rect(frame);
	}
}
