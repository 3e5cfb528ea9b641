/*
 * Handles the reply to a photo delete request for MineFragment. It keeps the row index from the
 * time of the request. The body is never parsed: the result code alone decides between
 * removePhotoAt and a toast with the server message.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * On success, removes the photo at the stored position. The loader is stopped and set GONE on
 * every path.
 */
class PhotoDeleteCallback implements ResultCallback {
    final MineFragment fragment;
    /**
     * Index into the fragment's photo list, captured when the request was made and passed to
     * removePhotoAt unchanged.
     */
    private final int position;

    PhotoDeleteCallback(MineFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(int requestId, Exception e) {
        this.fragment.loadingView.stopLoading();
        this.fragment.loadingView.setVisibility(View.GONE);
        ToastUtils.show(this.fragment.getActivity(), e.getMessage());
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        // Nothing is parsed from the body; only the code and message of the result are used.
        return null;
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        // The loader is hidden before branching, so it clears on both success and failure.
        this.fragment.loadingView.stopLoading();
        this.fragment.loadingView.setVisibility(View.GONE);
        if (result.getCode() == 0) {
            this.fragment.removePhotoAt(this.position);
        } else {
            ToastUtils.show(this.fragment.getActivity(), result.getMsg());
        }
    }
}
