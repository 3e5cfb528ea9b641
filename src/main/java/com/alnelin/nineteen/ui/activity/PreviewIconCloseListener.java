/*
 * Click listener that closes PreviewIconActivity when its close control is tapped.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

/**
 * 关闭事件
 */
class PreviewIconCloseListener implements View.OnClickListener {

    final PreviewIconActivity activity;

    PreviewIconCloseListener(PreviewIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
