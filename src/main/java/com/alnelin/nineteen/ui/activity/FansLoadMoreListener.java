/*
 * Load-more hook for the fans-and-follow list that picks the request from activity.kind: 0 or 2
 * loads follows, 1 or 3 loads fans, and any other kind loads nothing.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.ErrorActionListener;

class FansLoadMoreListener implements ErrorActionListener {
    final FansAndFollowActivity activity;

    FansLoadMoreListener(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doMore() {
        if(this.activity.kind != 0 && this.activity.kind != 2) {
            if(this.activity.kind == 1 || this.activity.kind == 3) {
                this.activity.loadFans();
            }

        } else {
            this.activity.loadFollows();
        }
    }

    /**
     * Empty, so tapping the error state does nothing.
     */
    @Override
    public void errorClick() {
    }
}
