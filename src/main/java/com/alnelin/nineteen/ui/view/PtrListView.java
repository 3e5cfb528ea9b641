/*
 * A ListView that adds pull-to-refresh, through a PtrClassicFrameLayout the caller supplies, and
 * load-more when scrolled to the end. The constructor installs the scroll listener.
 * setPtrClassicFrameLayout configures the frame, and setCallBack registers the object whose
 * a(frame) runs on refresh and a() on load-more. The flags isLoading and LoadMoreFinish are shared
 * by the refresh check and the scroll listener, and the caller clears isLoading with
 * loadingComplete.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alnelin.nineteen.b.f;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * PTR刷新框,集成了上拉加载更多功能
 * PTR refresh frame layout with the function of load more.
 * 
 */
public class PtrListView extends ListView {
	PtrClassicFrameLayout mPtrFrame;
	f iCallBack;
	/**
	 * Set by the scroll listener before it calls back, and cleared only by loadingComplete. While
	 * it is true, pull-down refresh is refused and no further load-more starts.
	 */
	boolean isLoading=false;
	BottomLoadView vfootView;
	/**
	 * Starts true, so no load-more fires until the caller passes false to setLoadMoreFinish.
	 */
	boolean LoadMoreFinish=true;
	public PtrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}

	private void initial() {
		setOnScrollLisnter();
	}
	
	private void initialFrameLayout(int mtime) {
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Refresh is allowed only when the content can be pulled down and no load-more is
				// in progress.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)&&!isLoading;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(iCallBack!=null){
					if(vfootView!=null)
					    vfootView.showLoadingView();
				    iCallBack.a(mPtrFrame);
				
				}
					
			}

		});
		
		mPtrFrame.setResistance(3); // 阻力，拉升高度控制 the resistance
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		
		// 进入程序的时候是否刷新数据
		if(mtime>0)
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		}, mtime);
	}

	
	private void setOnScrollLisnter() {
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first 15, visible 5 and total 20 gives 20 == 20 and triggers.
				// onScroll fires repeatedly, so setting isLoading before the callback keeps it to
				// one call per load.
				if (firstVisibleItem + visibleItemCount == totalItemCount&&!LoadMoreFinish&&!isLoading) {
					isLoading=true;
					if(iCallBack!=null)
					    iCallBack.a();
				}
			}
		});
	}
	
	@Override
	public void addFooterView(View v){
		// Only a BottomLoadView footer is remembered, and a later one replaces an earlier one.
		if(v instanceof BottomLoadView)
	        vfootView=(BottomLoadView) v;
	    super.addFooterView(v);	
	}
	
	public void atuoRefresh(){
		// Does nothing until setPtrClassicFrameLayout has supplied a frame.
		if(mPtrFrame!=null)
	     mPtrFrame.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		}, 200);
	}
	public void loadingComplete(){
		isLoading=false;
	}
	public void setCallBack(f c){
		iCallBack=c;
	}

	public void setLoadMoreFinish(boolean state){
		LoadMoreFinish=state;
		// True shows the blank footer and stops load-more; false shows the loading footer and
		// allows it again.
		if(state){
			if(vfootView!=null)
			   vfootView.showBlank();
		}else{
			if(vfootView!=null)
				vfootView.showLoadingView();
		}
	};
	public void setPtrClassicFrameLayout(PtrClassicFrameLayout frameLayout,int refrehNow){
		mPtrFrame=frameLayout;
		initialFrameLayout(refrehNow);
	}
	

}
