/*
 * Click listener that hides the soft keyboard and then closes SearchActivity.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * Close listener
 */
class SearchCloseListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidenKeyBoard();
        activity.finish();
    }
}
