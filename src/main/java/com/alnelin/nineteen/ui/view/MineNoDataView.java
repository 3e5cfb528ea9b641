/*
 * White relative layout stacking a loading view and a no-data view, each centered horizontally at
 * the top, with loading shown and no-data hidden at first. ShowNodata and showLoading swap which
 * one is visible and stop or start the loading animation; the one-argument ShowNodata also sets
 * the tip text.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public class MineNoDataView extends RelativeLayout{

	private View mLoadView;
	private View mNoDataView;
	private AnimationDrawable mLoadDrawable;
	private TextView vNoDataTip;


	public MineNoDataView(Context context) {
		this(context,null);
	}

	public MineNoDataView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MineNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initial(context);
	}
	
	
	private void initial(Context context){
		setBackgroundColor(context.getResources().getColor(R.color.newcolor_white));
		LayoutParams params=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_HORIZONTAL);
		mLoadView = LayoutInflater.from(context).inflate(R.layout.view_loadingview, null);
		// The animation is taken from the loading icon's background once, here, so that background
		// must be an AnimationDrawable or construction fails on the cast.
		mLoadDrawable= (AnimationDrawable) mLoadView.findViewById(R.id.loading).getBackground();
		addView(mLoadView,params);
		
		
		LayoutParams params1=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.addRule(CENTER_HORIZONTAL);
		mNoDataView = LayoutInflater.from(context).inflate(R.layout.view_lazymine_nodata,null);
		vNoDataTip = (TextView) mNoDataView.findViewById(R.id.mine_notice_no_data);
		addView(mNoDataView,params1);
		mNoDataView.setVisibility(GONE);
	}
	
	
	
	/**
	 * 显示没有数据的界面 默认字样
	 */
	public void ShowNodata(){
		// Each visibility is changed only when it differs from the wanted state.
		if(mLoadView.getVisibility()==VISIBLE){
			mLoadView.setVisibility(GONE);
		}
		if(mNoDataView.getVisibility()!=VISIBLE){
			mNoDataView.setVisibility(VISIBLE);
		}
		if(mLoadDrawable!=null&&mLoadDrawable.isRunning()){
			mLoadDrawable.stop();
		}
	}


	public void ShowNodata(String msg){
		if(mLoadView.getVisibility()==VISIBLE){
			mLoadView.setVisibility(GONE);
		}
		if(mNoDataView.getVisibility()!=VISIBLE){
			mNoDataView.setVisibility(VISIBLE);
		}
		// The new tip stays for later calls too, since the no-argument form never resets it.
		vNoDataTip.setText(msg);
		if(mLoadDrawable!=null&&mLoadDrawable.isRunning()){
			mLoadDrawable.stop();
		}
	
	}
	
	/**
	 * 显示加载数据的页面
	 */
	public void showLoading(){
		if(mLoadView.getVisibility()!=VISIBLE){
			mLoadView.setVisibility(VISIBLE);
		}
		if(mNoDataView.getVisibility()==VISIBLE){
			mNoDataView.setVisibility(GONE);
		}
		// Started only when idle, so two calls in a row do not restart the animation.
		if(!mLoadDrawable.isRunning()){
			mLoadDrawable.start();
		}
	}
	
	public void stopLoading(){
		if(mLoadDrawable!=null&&mLoadDrawable.isRunning()){
			mLoadDrawable.stop();
		}
	}


	
	

}
