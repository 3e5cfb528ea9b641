/*
 * Load-more and error-retry hook for NewDetailActivity's comment list. Both doMore and errorClick
 * call loadMore, so tapping an error footer retries the same load.
 */
package com.alnelin.nineteen.ui.activity;

import com.alnelin.nineteen.callback.ErrorActionListener;

class NewDetailRetryCallback implements ErrorActionListener {
    final NewDetailActivity owner;

    NewDetailRetryCallback(NewDetailActivity newDetailActivity) {
        owner = newDetailActivity;
    }

    @Override
    public void doMore() {
        owner.loadMore();
    }

    @Override
    public void errorClick() {
        owner.loadMore();
    }
}
