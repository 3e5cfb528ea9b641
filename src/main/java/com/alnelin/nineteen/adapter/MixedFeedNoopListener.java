/*
 * Click listener for MixedFeedAdapter whose onClick does nothing; setting it makes a view
 * clickable, but a tap has no effect.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

class MixedFeedNoopListener implements View.OnClickListener {
	final MixedFeedAdapter adapter;

	MixedFeedNoopListener(MixedFeedAdapter mixedFeedAdapter) {
		this.adapter = mixedFeedAdapter;
	}

	@Override
	public void onClick(View v) {

	}
}
