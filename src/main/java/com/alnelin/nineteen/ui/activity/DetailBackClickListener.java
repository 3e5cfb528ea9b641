/*
 * Click handler that calls the detail activity's likePhoto and then finish, so the like step runs
 * each time this button closes the screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Back button of the detail screen.
 */
class DetailBackClickListener implements View.OnClickListener {
    final NewDetailActivity owner;

    DetailBackClickListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // likePhoto runs before finish.
        owner.likePhoto();
        owner.finish();
    }
}
