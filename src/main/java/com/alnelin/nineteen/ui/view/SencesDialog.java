/*
 * A full-screen dialog that shows a drawable in an AlbumView inside a container placed at startY.
 * After layout it animates the container down by detalY while shrinking it to 1% scale. The
 * caller's listener is attached to that animation. The constructor stores startY, detalY and the
 * drawable before initViews, which reads them.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.DisplayUtils;

public class SencesDialog extends Dialog {
	AlbumView vAlbumView;
	FrameLayout vContainer;
	AnimatorListener Listener;
	Drawable mDrawable;
	int detalY;
	int startY;
	/**
	 * y is the container's start position, detalY is how far it moves down, and listener receives
	 * the animation's events.
	 */
	public SencesDialog(Activity context, int y, Drawable drawable,int detalY,AnimatorListener listener) {
		super(context, R.style.PopupDialog);
		setView(context);
		this.startY=y;
		this.detalY=detalY;
		this.mDrawable=drawable;
		this.Listener=listener;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.sences_dialog);
		
		vAlbumView = (AlbumView) findViewById(R.id.iv_album);
		vContainer = (FrameLayout) findViewById(R.id.container);
		vAlbumView.setImageDrawable(mDrawable);
		// The animation then moves translationY from startY to startY + detalY; startY 300 and
		// detalY 200 go from 300 to 500.
		vContainer.setY(startY);
		// Posting delays the animation until the container has been attached and laid out.
		vContainer.post(new Runnable() {

			@Override
			public void run() {

				AnimatorSet animSet = new AnimatorSet();
				ObjectAnimator translationY = ObjectAnimator.
						ofFloat(vContainer, "translationY",new float [] {  startY, startY + detalY});
				translationY.setDuration(500);
				ObjectAnimator scaleX = ObjectAnimator.
						ofFloat(vContainer, "scaleX", new float[] { 1f, 0.01f });
				scaleX.setDuration(500);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(vContainer, "scaleY",
						new float[] { 1f, 0.01f });
				scaleY.setDuration(500);
				animSet.playTogether(translationY, scaleX, scaleY);
				// An AnimatorSet duration applies to all its children, so the three 500 ms
				// durations become 1000 ms.
				animSet.setDuration(1000);
				animSet.start();
				animSet.addListener(Listener);

			}
		});
		
		
	}
	/**
	 * The window is sized to the full screen and its window animation is set to 0, so the dialog
	 * opens and closes without one.
	 */
	private void setView(Activity context) {
		WindowManager.LayoutParams p = getWindow().getAttributes();

		p.width = DisplayUtils.getScreenWidth(context);
		p.height = DisplayUtils.getScreenHeight(context);
		getWindow().setWindowAnimations(0);

	}

}
