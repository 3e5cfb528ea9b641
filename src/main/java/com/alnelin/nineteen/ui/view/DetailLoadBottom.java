/*
 * A list footer made of an empty-tip block above the shared frag_bottom_load layout, of which only
 * the loading and error parts are used. Each show method sets the visibility of the tip, the
 * loading container and the error container. The frag_bottom_load block stays visible in every
 * state, so the footer keeps the height of that block even when nothing is shown.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;

public class DetailLoadBottom extends LinearLayout {

	private LinearLayout vEmptyTipContainer;
	
	private LinearLayout vLoadingBottom;
	
	private LinearLayout vLoadingContainer;
	
	private LinearLayout vErrorContainer;
	
	
	
	public DetailLoadBottom(Context context) {
		this(context, null);
	}

	
	public DetailLoadBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	    initial();
	}
	
	private void initial(){
		
		vEmptyTipContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_detial_empty_tip, null);
		vLoadingBottom = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.frag_bottom_load, null);
		// The cast assumes vLoadingContent sits inside a LinearLayout. Its height is fixed to
		// detail_view_normal_height, so the loading part has the same height in every state.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vLoadingBottom.findViewById(R.id.vLoadingContent).getLayoutParams();
		
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = (int) getContext().getResources().getDimension(R.dimen.detail_view_normal_height);
		
		setOrientation(LinearLayout.VERTICAL);
		vLoadingContainer = (LinearLayout) vLoadingBottom.findViewById(R.id.vLoadingContainer);
		vErrorContainer = (LinearLayout) vLoadingBottom.findViewById(R.id.ll_repeat_charge_error_mes);
		// The shared layout's first-loading animation is hidden here, and no method in this class
		// shows it again.
		vLoadingBottom.findViewById(R.id.et_first_loading).setVisibility(View.GONE);
		
		addView(vEmptyTipContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(vLoadingBottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The tip starts hidden, so the loading block's loading and error parts show as the layout
		// defines them until a show method is called.
		vEmptyTipContainer.setVisibility(View.GONE);
	}
	
	public void setOnErrorClick(OnClickListener listener){
		// The listener goes on the whole error container, so a tap anywhere in it fires the
		// listener. The container is visible only after showError.
		vErrorContainer.setOnClickListener(listener);
	}
	
	public void showEmptyTip(){
		vEmptyTipContainer.setVisibility(View.VISIBLE);
		vLoadingBottom.setVisibility(View.VISIBLE);		
		vLoadingContainer.setVisibility(View.GONE);
		vErrorContainer.setVisibility(View.GONE);
	}
	
	public void showError(){
		vEmptyTipContainer.setVisibility(View.GONE);
		vLoadingContainer.setVisibility(View.GONE);
		vLoadingBottom.setVisibility(View.VISIBLE);
		vErrorContainer.setVisibility(View.VISIBLE);
	}
	
	public void showLoading(){
		vEmptyTipContainer.setVisibility(View.GONE);
		vLoadingContainer.setVisibility(View.VISIBLE);
		vLoadingBottom.setVisibility(View.VISIBLE);
		vErrorContainer.setVisibility(View.GONE);
	}

	
	/**
	 * Same as showEmptyTip but without the tip; the footer keeps its height while showing nothing.
	 */
	public void showNothing() {
		vEmptyTipContainer.setVisibility(View.GONE);
		vLoadingBottom.setVisibility(View.VISIBLE);		
		vLoadingContainer.setVisibility(View.GONE);
		vErrorContainer.setVisibility(View.GONE);
	}
	
}
