/*
 * A list that calls ErrorActionListener.doMore on reaching the end and relays states to a
 * DetailLoadBottom footer. Clicking the footer's error state shows loading and then calls
 * errorClick.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alnelin.nineteen.callback.ErrorActionListener;

public class LoadMoreListView extends ListView {
   /**
    * Starts true, so no page is requested until setIfLoadFinish(false) is called. It is set back
    * to true before each doMore, so the caller must clear it again once the page has arrived.
    */
   boolean LoadFinish = true;
   DetailLoadBottom vDetailBottom; 
   ErrorActionListener iCallBack;
   
     
    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }   
    
    private void initial(){
    	setOnScrollLisnter();
    }
    
    private void setOnScrollLisnter(){
    	setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(firstVisibleItem + visibleItemCount == totalItemCount && !LoadFinish){
					LoadFinish = true;
					if(iCallBack != null)
						iCallBack.doMore();
				}
			}
		});
    }
  
    @Override  
    public void addFooterView(View v) {
    	// Only a DetailLoadBottom footer is tracked and wired up; any other footer is added
    	// without state handling.
    	if(v instanceof DetailLoadBottom){
    		vDetailBottom = (DetailLoadBottom)v;
    		vDetailBottom.setOnErrorClick(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Without a listener, an error click does nothing, not even showing the
					// loading state.
					if(iCallBack != null){
						//展示加载
						showLoading();
						iCallBack.errorClick();
					}
				}
			});
    	}
    	super.addFooterView(v);
    }
    
    public void setIfLoadFinish(boolean loadFinish){
    	LoadFinish = loadFinish;
    }
  
    public void setLoadMoreListener(ErrorActionListener iCallBack){
    	this.iCallBack =iCallBack;
    }
    
    public void showEmptyTip(){
    	if(vDetailBottom != null){
    		vDetailBottom.showEmptyTip();
    	}
    }
	
	public void showError(){
		if (vDetailBottom != null) {
			vDetailBottom.showError();
		}
	}
	public void showLoading(){
		if(vDetailBottom != null){
			vDetailBottom.showLoading();
		}
	}
	public void showNothing(){
		if(vDetailBottom != null){
			vDetailBottom.showNothing();
		}
	}
}
