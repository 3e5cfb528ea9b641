/*
 * Adds a full-size blurring overlay to a fragment's container once Picasso has loaded the cover
 * into its image view. The overlay blurs that same image view and is tinted with the translucent
 * color resource.
 */
package com.alnelin.nineteen.ui.home;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fivehundredpx.android.blur.BlurringView;
import com.squareup.picasso.Callback;
import com.alnelin.nineteen.R;

/**
 * Picasso callback for the cover. onSuccess() lays a blurring view over the loaded cover image.
 */
class BlurCoverCallback implements Callback {

    private final ImageView coverView;
    private final FrameLayout container;

    final CoverSpeedFragment fragment;

    BlurCoverCallback(CoverSpeedFragment fragment, ImageView cover, FrameLayout root) {
        this.fragment = fragment;
        this.coverView = cover;
        this.container = root;
    }

    @Override
    public void onSuccess() {
        // Picasso may call back after the fragment has detached, and without an activity there is
        // no context to build the view from, so nothing is added.
        if (fragment.getActivity() != null) {
            BlurringView blurring = new BlurringView(fragment.getActivity());
            blurring.setOverlayColor(fragment.getResources().getColor(R.color.translucent));
            blurring.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            blurring.setBlurredView(coverView);//获得需要模糊的View
            container.addView(blurring);
        }
    }

    /**
     * A failed load adds no overlay, so the cover view stays unblurred.
     */
    @Override
    public void onError() {

    }
}
