/*
 * A grid with header and footer support that asks for the next page through
 * ErrorActionListener.doMore when scrolled to the end. It forwards loading, error and empty states
 * to a BottomLoadView footer.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alnelin.nineteen.callback.ErrorActionListener;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridView extends GridViewWithHeaderAndFooter {

	ErrorActionListener callBack;
	BottomLoadView vDetailBottom;
	/**
	 * Gate for load requests, where true blocks them. It starts true, so nothing loads until
	 * setLoadFinish(false) is called. onScroll sets it back to true before calling doMore, so
	 * reaching the end fires only once until the caller reopens the gate.
	 */
	boolean LoadFinish = true;

	public LoadMoreGridView(Context context) {
		super(context);
		initial();
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial();
	}

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}

	private void initial() {
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// totalItemCount includes header and footer cells. With an empty adapter, 0 + 0 == 0
				// also triggers a request.
				if (firstVisibleItem + visibleItemCount == totalItemCount && !LoadFinish) {
					LoadFinish= true;
					if(callBack != null){
						callBack.doMore();
					}
				}
			}
		});
	}

	@Override
	public void addFooterView(View v) {
		// Every footer added here must be a BottomLoadView, or this cast throws
		// ClassCastException.
		vDetailBottom = (BottomLoadView)v;
		super.addFooterView(v);
	}

	public void setLoadFinish(boolean LoadFinish) {
		this.LoadFinish = LoadFinish;
	}

	public void setLoadMoreCallBack(ErrorActionListener callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * This and the other show methods do nothing until a footer has been added.
	 */
	public void showBlank(){
		if (vDetailBottom != null) {
			vDetailBottom.showBlank();
		}
	}
	
	public void showErrorView(){
		if (vDetailBottom != null) {
			vDetailBottom.showErrorView();
		}
	}
	
	public void showFirstLoading(){
		if (vDetailBottom != null) {
			vDetailBottom.showFirstLoading();
		}
	}
	
	public void showLoadingView(){
		if (vDetailBottom != null) {
			vDetailBottom.showLoadingView();
		}
	}
	
	public void showNodata(){
		if (vDetailBottom != null) {
			vDetailBottom.showNoData();
		}
	}
}
