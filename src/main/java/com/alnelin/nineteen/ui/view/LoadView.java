/*
 * Shows either a centered loading panel with a frame animation or a centered no-data panel inside
 * one frame, or hides both. Both panels are inflated and added once at construction and stay
 * visible until showLoading, showNoData or hidenView picks one, starting or stopping the shared
 * animation to match. LoadingBuilder collects tip texts and a click listener and applies them to a
 * new instance in create.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class LoadView extends FrameLayout {

    private View mLoadingView;
    private View mNoDataView;
    /**
     * Null until the first showLoading; both stop paths check for null so they can run before
     * loading ever started.
     */
    private AnimationDrawable mAnimationDrawable;
    private ImageView mLoadingIcon;
    private TextView mLoadTv;
    private TextView mNoDataTv;

    public LoadView(Context context) {
        super(context);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout's own root layout params, which is why
        // explicit wrap-content, centered params are passed to addView.
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loadnodata, null);
        mLoadingIcon = (ImageView) mLoadingView.findViewById(R.id.loading);
        mLoadTv = (TextView) mLoadingView.findViewById(R.id.progresstext);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mLoadingView, lp);
        mNoDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_nodata, null);
        mNoDataTv = (TextView) mNoDataView.findViewById(R.id.notice_no_data);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mNoDataView, lp);

    }

    /**
     * Stops the animation before hiding its panel, then hides both panels and leaves an empty
     * frame.
     */
    public void hidenView() {
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
        mLoadingView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    public void setLoadingTip(String loadingTip) {
        // A null tip leaves the layout's text as it is; create relies on this for tips that were
        // never set on the builder.
        if (null != mLoadTv && null != loadingTip) mLoadTv.setText(loadingTip);
    }

    public void setNoDataTip(String noDataTip) {
        if (null != mNoDataTv && null != noDataTip) mNoDataTv.setText(noDataTip);
    }

    public void setOnClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showLoading() {
        if (null == mAnimationDrawable) {
            // The loading icon's background must be an AnimationDrawable, or this cast throws
            // ClassCastException on the first call; the result is reused afterwards.
            mAnimationDrawable = (AnimationDrawable) mLoadingIcon.getBackground();
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        mAnimationDrawable.start();
    }

    public void showNoData() {
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
        mLoadingView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }


    /**
     * Builder for a LoadView: build gives an empty builder, the setters chain by returning the
     * same builder, and each create call makes a fresh view from the collected values.
     */
    public static class LoadingBuilder {

        private String mLoadingTip;
        private String noDataTip;
        private Context mContext;
        private View.OnClickListener mOnClickListener;

        private LoadingBuilder(Context mContext) {
            this.mContext = mContext;
        }

        public static LoadingBuilder build(Context mContext) {
            return new LoadingBuilder(mContext);
        }

        /**
         * Tips that were never set are null and leave the inflated texts unchanged; the listener
         * is passed on even when null.
         */
        public LoadView create() {
            LoadView loadView = new LoadView(mContext);
            loadView.setNoDataTip(noDataTip);
            loadView.setLoadingTip(mLoadingTip);
            loadView.setOnClick(mOnClickListener);
            return loadView;
        }


        public LoadingBuilder setLoadingTip(String mLoadingTip) {
            this.mLoadingTip = mLoadingTip;
            return this;
        }

        public LoadingBuilder setNoDataTip(String noDataTip) {
            this.noDataTip = noDataTip;
            return this;
        }

        public LoadingBuilder setOnClickListener(View.OnClickListener listener) {
            this.mOnClickListener = listener;
            return this;
        }

    }
}
