package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Back button of the detail screen.
 */
class BackClickListener implements View.OnClickListener {
    final NewDetailActivity owner;

    BackClickListener(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // likePhoto runs before finish.
        owner.likePhoto();
        owner.finish();
    }
}
