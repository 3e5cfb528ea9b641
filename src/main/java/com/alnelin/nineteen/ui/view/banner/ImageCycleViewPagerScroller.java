/*
 * Scroller whose scroll duration can be pinned. With mDuration at 0, both startScroll overloads
 * behave as Scroller does. Any other value replaces the caller's duration, for example the 400 ms
 * set by ImageCycleViewPager.useLongTimeScroller.
 */
package com.alnelin.nineteen.ui.view.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ImageCycleViewPagerScroller extends Scroller {
 
    /**
     * 0 means no override.
     */
    private int mDuration = 0;
 
    public ImageCycleViewPagerScroller(Context context) {
        super(context);
    }
 
    public ImageCycleViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
 
    public int getScrollerDuration(){
        return mDuration;
    }
 
    public void setScrollerDuration(int duration){
    	mDuration = duration;
    }
 
    @Override
    public void startScroll(int x, int y, int dx, int dy) {
    	// Without the override, this four-argument form would use Scroller's default duration.
    	if(mDuration == 0){
    		super.startScroll(x, y, dx, dy);
    	}else{
    		super.startScroll(x, y, dx, dy, mDuration);
    	}
    }
 
    @Override
    public void startScroll(int x, int y, int dx, int dy, int duration) {
    	if(mDuration == 0){
    		super.startScroll(x, y, dx, dy, duration);
    	}else{
    		super.startScroll(x, y, dx, dy, mDuration);
    	}
    }
 
}
