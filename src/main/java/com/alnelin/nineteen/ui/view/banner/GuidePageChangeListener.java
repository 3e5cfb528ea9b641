/*
 * Keeps ImageCycleView's circular banner consistent while pages change. It restarts the
 * auto-advance timer whenever scrolling settles, jumps from the two padding pages to the real
 * pages they copy, and redraws the indicator dots. It reads and writes the view's package-private
 * fields directly: currentItem, mImageIndex, mBannerList, mImageViews, viewPager and mHandler.
 */
package com.alnelin.nineteen.ui.view.banner;

import android.support.v4.view.ViewPager;

import com.alnelin.nineteen.R;

/**
 * 轮播控件OnPageChangeListener事件
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageCycleView cycleView;
	
	GuidePageChangeListener(ImageCycleView cycleView){
		this.cycleView = cycleView;
	}
	
    @Override
    public void onPageScrollStateChanged(int state) {
        // Every settled scroll, automatic or manual, schedules the next advance.
        if (state == ViewPager.SCROLL_STATE_IDLE) {// 滑动结束
            cycleView.startImageTimerTask();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        cycleView.currentItem = pos;
        // Page 0 holds a copy of the last ad. With three ads [A,B,C] the list is [C,A,B,C,A] of
        // size 5, so page 0 maps to page 3 and page 4 maps to page 1. The 400 ms delay lets the
        // animated scroll end before the jump, which is made without animation.
        if (pos == 0){// 翻到第一张
            cycleView.currentItem = cycleView.mBannerList.size() - 2;
            
            cycleView.mHandler.postDelayed(new Runnable() {
            	
            	@Override
            	public void run() {
            		cycleView.viewPager.setCurrentItem(cycleView.currentItem, false);            		
            	}
            }, 400);
        } else if (pos == cycleView.mBannerList.size() - 1) {
            cycleView.currentItem = 1;
            cycleView.mHandler.postDelayed(new Runnable() {
            	
            	@Override
            	public void run() {
            		cycleView.viewPager.setCurrentItem(cycleView.currentItem, false);            		
            	}
            }, 400);
        }
        // Dots skip the leading padding page, so page 3 lights dot 2.
        cycleView.mImageIndex = cycleView.currentItem - 1;
        for (int i = 0; i < cycleView.mImageViews.length; i++) {
            if (cycleView.mImageIndex == i) {
            	cycleView.mImageViews[i].setBackgroundResource(R.drawable.dot_checked);
            } else {
            	cycleView.mImageViews[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }
}
