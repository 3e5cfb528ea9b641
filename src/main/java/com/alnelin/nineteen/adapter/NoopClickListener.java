/*
 * Does nothing on click; registering it still makes PhotoListAdapter's footer layout clickable, so
 * taps there are consumed.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final PhotoListAdapter adapter;

    NoopClickListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        
    }
}
