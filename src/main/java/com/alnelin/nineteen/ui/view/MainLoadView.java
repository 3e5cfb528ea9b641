/*
 * Vertical, centered layout holding a no-data view above a LoadingView, both hidden at first.
 * showLoading and showNodata make exactly one of them visible and start or stop the loading
 * animation to match. stopLoading only stops the animation and changes no visibility.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;

/*整合EmpytView和LoadView*/
public class MainLoadView extends LinearLayout {
    View NoDataView;
    LoadingView vLoadingView;

    public MainLoadView(Context context) {
        this(context, null);
    }

    public MainLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView(context);

    }

    private void iniView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        setGravity(Gravity.CENTER);

        NoDataView = LayoutInflater.from(context).inflate(R.layout.view_nodata, null);
        NoDataView.setVisibility(GONE);

        vLoadingView = new LoadingView(context);
        vLoadingView.setVisibility(GONE);

        addView(NoDataView);
        addView(vLoadingView);
    }

    public void showLoading() {
        vLoadingView.setVisibility(VISIBLE);
        NoDataView.setVisibility(GONE);
        // Started only after the loading view is visible; LoadingView reads its animation from the
        // icon at this call.
        vLoadingView.startLoading();
    }

    public void showNodata() {
        vLoadingView.setVisibility(GONE);
        NoDataView.setVisibility(VISIBLE);
        vLoadingView.stopLoading();

    }

    public void stopLoading() {
        vLoadingView.stopLoading();
    }
}
