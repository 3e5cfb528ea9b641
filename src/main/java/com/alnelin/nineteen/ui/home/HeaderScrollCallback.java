/*
 * Passes each vertical offset reported by the pull-refresh header straight to
 * MineFragment.adjustNoDataMargin, so the empty view's margin follows the header as it scrolls.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.ui.view.PullRefreshView;

class HeaderScrollCallback implements PullRefreshView.IHeadViewScrollCallBack {
    final MineFragment fragment;

    HeaderScrollCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void scroll(int verticalOffset) {
        this.fragment.adjustNoDataMargin(verticalOffset);
    }
}
