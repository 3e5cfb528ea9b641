/*
 * The view's state is scale plus transX/transY, the drawable's top-left corner in view pixels.
 * Every gesture changes these and then calls applyMatrix, which clamps the translation against the
 * crop rectangle and pushes a scale-then-translate matrix to the ImageView. Scale changes go
 * through zoomTo, which clamps the value to the allowed range and keeps the touch focus fixed on
 * screen. center() resets the translation whenever the drawable, size or scale is set.
 * getCroppedImage inverts the same mapping to turn the crop rectangle back into bitmap pixels.
 */
package com.alnelin.nineteen.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for cropping: pinch to zoom, drag to pan, double tap to step through the medium,
 * maximum and minimum scales. The image always covers the crop frame given by the bounds listener
 * (or the whole view without one), and getCroppedImage cuts out the part under that frame.
 */
public class PhotoView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private IGetImageBounds imageBoundsListener;
	private float minScale = 1f;
	private float mediumScale = 2f;
	private float maxScale = 3f;
	/**
	 * Factor from the drawable's intrinsic size to view pixels. It starts at 1 and is not brought
	 * up to minScale until setScale or a zoom.
	 */
	private float scale = 1f;
	/**
	 * Position of the drawable's top-left corner in view coordinates, as last clamped by
	 * applyMatrix.
	 */
	private float transX;
	private float transY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes ImageView draw only through setImageMatrix, which applyMatrix relies on.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Panning is skipped during a pinch, so the two gestures never both move the
				// image.
				if (!scaleDetector.isInProgress()) {
					// distanceX is the previous position minus the current one, so subtracting it
					// moves the image with the finger.
					transX -= distanceX;
					transY -= distanceY;
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Cycles through the three scales; a scale within 0.01 below a step counts as on
				// it. With 1, 2 and 3: 1.5 goes to 2, 1.995 goes to 3, and 3 goes back to 1.
				float target = scale < mediumScale - 0.01f ? mediumScale
						: scale < maxScale - 0.01f ? maxScale : minScale;
				zoomTo(target, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setImageBoundsListener(IGetImageBounds listener) {
		this.imageBoundsListener = listener;
	}

	/**
	 * Sets and returns the smallest scale at which the drawable still covers the crop frame. Before
	 * layout the frame is taken as a square the width of the screen.
	 */
	public float setMinimumScaleToFit(Drawable drawable) {
		Rect bounds = getCropBounds();
		float w = bounds.width();
		float h = bounds.height();
		if (bounds.isEmpty()) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			w = h = Math.min(dm.widthPixels, dm.heightPixels);
		}
		// The larger ratio makes both sides cover the frame. Example: a 1080 square frame and a
		// 2000 by 1500 drawable give max(0.54, 0.72) = 0.72. The height then fits exactly and the
		// width of 1440 overflows. The current scale is not changed.
		minScale = Math.max(w / drawable.getIntrinsicWidth(), h / drawable.getIntrinsicHeight());
		return minScale;
	}

	public void setMaximumScale(float maximumScale) {
		this.maxScale = maximumScale;
	}

	public void setMediumScale(float mediumScale) {
		this.mediumScale = mediumScale;
	}

	public void setScale(float scale) {
		// The value is not clamped here; the translation is recentred for it.
		this.scale = scale;
		center();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The previous scale is kept for the new drawable.
		center();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		center();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a drawable, touches are not consumed and go on to views behind.
		if (getDrawable() == null) {
			return false;
		}
		// The scale detector is fed first, so onScroll's isInProgress check already reflects this
		// event.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// getScaleFactor is relative to the previous event, so multiplying accumulates the pinch.
		zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * Cuts the part of the bitmap under the crop frame. May run off the UI thread.
	 */
	public Bitmap getCroppedImage() {
		Drawable drawable = getDrawable();
		// Precondition: the drawable must be a BitmapDrawable, or this cast throws.
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		Rect bounds = getCropBounds();
		if (bounds.isEmpty()) {
			bounds.set(0, 0, getWidth(), getHeight());
		}
		// View pixels to bitmap pixels; the drawable may be density-scaled.
		float toBitmap = source.getWidth() / (float) drawable.getIntrinsicWidth() / scale;
		// Frame edges are shifted by the drawable's top-left, then scaled. Example: frame left 0,
		// transX -100 and a factor of 2 give column 200. The clamps keep the cut inside the bitmap
		// and at least 1 pixel wide and high.
		int left = clamp((int) ((bounds.left - transX) * toBitmap), 0, source.getWidth() - 1);
		int top = clamp((int) ((bounds.top - transY) * toBitmap), 0, source.getHeight() - 1);
		int right = clamp((int) ((bounds.right - transX) * toBitmap), left + 1, source.getWidth());
		int bottom = clamp((int) ((bounds.bottom - transY) * toBitmap), top + 1, source.getHeight());
		Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
		// The caller recycles the result, which must not be the bitmap on screen.
		return cropped == source ? source.copy(source.getConfig(), false) : cropped;
	}

	private void zoomTo(float newScale, float focusX, float focusY) {
		// The lower bound is applied last, so if maxScale is set below minScale the result is
		// minScale.
		newScale = Math.max(minScale, Math.min(maxScale, newScale));
		float factor = newScale / scale;
		// Keeps the image point under the focus fixed. Example: focus 500, transX 100 and scale 1
		// to 2 give transX 500 - 400 * 2 = -300, and image pixel 400 is still at 500.
		transX = focusX - (focusX - transX) * factor;
		transY = focusY - (focusY - transY) * factor;
		scale = newScale;
		applyMatrix();
	}

	private void center() {
		Drawable drawable = getDrawable();
		// Also reached from ImageView's constructor, before this class's fields are set.
		if (drawable == null || getWidth() == 0) {
			return;
		}
		// Centres the scaled drawable in the whole view, not in the crop frame; applyMatrix then
		// clamps it against the frame.
		transX = (getWidth() - drawable.getIntrinsicWidth() * scale) / 2;
		transY = (getHeight() - drawable.getIntrinsicHeight() * scale) / 2;
		applyMatrix();
	}

	/**
	 * Keeps the image over the crop frame (centred on it along a side that is too short), then
	 * shows it.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Rect bounds = getCropBounds();
		if (bounds.isEmpty()) {
			bounds.set(0, 0, getWidth(), getHeight());
		}
		float w = drawable.getIntrinsicWidth() * scale;
		float h = drawable.getIntrinsicHeight() * scale;
		// Example: with the frame spanning 0 to 1080, an image 1440 wide is clamped to transX
		// between -360 and 0. An image 800 wide is set to 540 - 400 = 140.
		transX = w < bounds.width() ? bounds.exactCenterX() - w / 2
				: Math.max(bounds.right - w, Math.min(bounds.left, transX));
		transY = h < bounds.height() ? bounds.exactCenterY() - h / 2
				: Math.max(bounds.bottom - h, Math.min(bounds.top, transY));
		// Scale first, then translate, so transX/transY stay in view pixels, which getCroppedImage
		// relies on when it inverts the mapping.
		drawMatrix.setScale(scale, scale);
		drawMatrix.postTranslate(transX, transY);
		setImageMatrix(drawMatrix);
	}

	private Rect getCropBounds() {
		Rect bounds = imageBoundsListener != null ? imageBoundsListener.getImageBounds() : null;
		// Returns a copy, since applyMatrix and getCroppedImage modify it. A missing listener or a
		// null answer gives an empty Rect, treated as no frame.
		return bounds != null ? new Rect(bounds) : new Rect();
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
