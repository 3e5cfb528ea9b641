// Stand-in for the ijkplayer render-view widget interface: only the members this app calls.
package tv.danmaku.ijk.media.player.widget;

import android.graphics.SurfaceTexture;

public interface IRenderView {

	void addRenderCallback(IRenderCallback callback);

	void setVideoSize(int videoWidth, int videoHeight);

	void setVideoRotation(int degree);

	interface ISurfaceHolder {
		SurfaceTexture getSurfaceTexture();
	}

	interface IRenderCallback {
		void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

		void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

		void onSurfaceDestroyed(ISurfaceHolder holder);
	}
}
