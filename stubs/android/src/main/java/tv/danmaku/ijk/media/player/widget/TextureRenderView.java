// Stand-in for the ijkplayer TextureRenderView widget: only the members this app calls.
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextureView that reports its surface to the registered callbacks and measures itself to the
 * video's aspect ratio (turned by the video rotation) within the space it is given.
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

	private final List<IRenderCallback> callbacks = new ArrayList<IRenderCallback>();
	private final ISurfaceHolder holder = new ISurfaceHolder() {
		@Override
		public SurfaceTexture getSurfaceTexture() {
			return TextureRenderView.this.getSurfaceTexture();
		}
	};
	private int videoWidth, videoHeight;

	public TextureRenderView(Context context) {
		this(context, null);
	}

	public TextureRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	@Override
	public void addRenderCallback(IRenderCallback callback) {
		callbacks.add(callback);
		if (isAvailable()) {
			callback.onSurfaceCreated(holder, getWidth(), getHeight());
		}
	}

	@Override
	public void setVideoSize(int videoWidth, int videoHeight) {
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		requestLayout();
	}

	@Override
	public void setVideoRotation(int degree) {
		setRotation(degree);
		requestLayout();
	}

	/**
	 * Always fits the video's aspect ratio, swapped for a quarter turn, inside the measure specs
	 * and ignores any sample aspect ratio, unlike ijkplayer, whose view measures through a helper
	 * that also follows the chosen aspect-ratio mode and the sample aspect ratio.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = videoWidth, h = videoHeight;
		if (Math.abs(getRotation()) % 180 == 90) {
			w = videoHeight;
			h = videoWidth;
		}
		int width = getDefaultSize(w, widthMeasureSpec);
		int height = getDefaultSize(h, heightMeasureSpec);
		if (w > 0 && h > 0) {
			if (width * h > height * w) {
				width = height * w / h;
			} else {
				height = width * h / w;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
			callback.onSurfaceCreated(holder, width, height);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
			callback.onSurfaceChanged(holder, 0, width, height);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
			callback.onSurfaceDestroyed(holder);
		}
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
}
