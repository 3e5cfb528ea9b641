/*
 * Load-more hook for MyClearingActivity's list. doMore fetches the next page through loadData, and
 * errorClick does nothing.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.ErrorActionListener;

class MyClearingLoadMoreCallback implements ErrorActionListener {
    final MyClearingActivity owner;

    MyClearingLoadMoreCallback(MyClearingActivity myClearingActivity) {
        owner = myClearingActivity;
    }

    @Override
    public void doMore() {
        owner.loadData();
    }

    @Override
    public void errorClick() {

    }
}
