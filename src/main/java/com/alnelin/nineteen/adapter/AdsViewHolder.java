/*
 * Caches an ad page's ImageView, which AdsAdapter stores as the view's tag.
 */
package com.alnelin.nineteen.adapter;

import android.widget.ImageView;

class AdsViewHolder {
    ImageView image;
}
