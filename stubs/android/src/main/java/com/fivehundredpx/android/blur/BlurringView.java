// Stand-in for the 500px BlurringView widget: only the members this app calls.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws a downscaled, box-blurred copy of the blurred view under an overlay colour. */
public class BlurringView extends View {

	/**
	 * These are fixed here, and the blur is a box average; the 500px widget takes its radius and
	 * downsample factor from XML attributes or setters and blurs with RenderScript.
	 */
	private static final int DOWNSAMPLE = 8;
	private static final int RADIUS = 2;

	private View blurredView;
	private int overlayColor = Color.TRANSPARENT;
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public BlurringView(Context context) {
		this(context, null);
	}

	/**
	 * attrs is ignored here, so an overlay colour set in XML is not applied either.
	 */
	public BlurringView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBlurredView(View blurredView) {
		this.blurredView = blurredView;
		invalidate();
	}

	public void setOverlayColor(int color) {
		overlayColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (blurredView != null && blurredView.getWidth() > 0 && blurredView.getHeight() > 0) {
			int w = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
			int h = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
			if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			bitmap.eraseColor(Color.TRANSPARENT);
			Canvas small = new Canvas(bitmap);
			small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
			small.translate(-blurredView.getScrollX(), -blurredView.getScrollY());
			blurredView.draw(small);
			blur(bitmap);
			canvas.save();
			canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
			canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
		canvas.drawColor(overlayColor);
	}

	private static void blur(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = boxPass(pixels, w, h, 1, w);
		pixels = boxPass(pixels, h, w, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
	}

	/** Averages each pixel with its RADIUS neighbours along one axis (step apart; lines lineStep apart). */
	private static int[] boxPass(int[] in, int length, int lines, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		return out;
	}
}
