/*
 * Ad banner that pages on its own through a circular list. setData pads the list with a copy of
 * the last ad in front and a copy of the first at the end, builds the dots and adapter, starts at
 * page 1, and runs the timer only when there are at least two ads. mImageTimerTask advances one
 * page every five seconds through mHandler. GuidePageChangeListener reschedules it after each
 * scroll settles and wraps the padding pages back to real ones, while a finger held on the pager
 * stops the timer until it lifts. Taps report the real ad index to CycleViewItemClickListener,
 * which must be set before the first tap.
 */
package com.alnelin.nineteen.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.AdsAdapter;
import com.alnelin.nineteen.entity.AdsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片轮播控件
 */
public class ImageCycleView extends LinearLayout {
    /**
     * Milliseconds between automatic page advances.
     */
    private final static int DELAY_TIME = 5000;
    
    private View mContainer;
    private ViewGroup mGroup;
    private ImageView mImageView = null;
    /**
     * Package-private so GuidePageChangeListener can drive the pager, list, dots and handler
     * directly.
     */
    ImageCycleViewPager viewPager;
    private float mScale;

    /**
     * Padded list: with n >= 2 ads it holds n + 2 items.
     */
    ArrayList<AdsModel> mBannerList;
    private AdsAdapter mAdapter;
    /**
     * One dot per real ad; null when there are fewer than two ads.
     */
    ImageView[] mImageViews = null;
    // 记录当前滚动的下标
    int mImageIndex = 0;
    private int bannberCount = 0;
    private Context mContext;

    CycleViewItemClickListener mOnItemClickListener;
    /**
     * Both the timer and the page-wrap runnables are posted here, so they run on the thread that
     * built the view.
     */
    Handler mHandler = new Handler();

     public ImageCycleView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * Pager position; 1 is the first real ad, just after the leading copy.
     */
    int currentItem = 1;// 当前图片的索引号


    /**
     * 开始图片滚动任务
     */
    final void startImageTimerTask() {
        // Removing first keeps at most one advance pending. Repeated calls from touches and
        // scroll-idle events therefore restart the delay instead of stacking up.
        stopImageTimerTask();
        mHandler.postDelayed(mImageTimerTask, DELAY_TIME);
    }

    /**
     * 停止图片滚动任务
     */
    final void stopImageTimerTask() {
            mHandler.removeCallbacks(mImageTimerTask);
    }


    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            // recycle sets the list to null, so a tick after that does nothing.
            if (mBannerList == null) {
                return;
            }
            int size = mBannerList.size();
            if (size > 1) {
            	 // The last page is the trailing copy, which onPageSelected wraps to page 1, so
            	 // the index never goes past the end. The switch to the long scroller makes the
            	 // automatic move last 400 ms; the pager puts the default scroller back on the
            	 // next touch.
            	 if (currentItem < size - 1) {
                	 if(viewPager.isDefaultTimeScroller()) {
                		 viewPager.useLongTimeScroller();
                	 } 
                	 viewPager.setCurrentItem(currentItem + 1, true);                 	 
                 }
            }
        }
    };

    /**
     * 初始化相关Data
     */
    public void initView(Context context) {
    	mScale = context.getResources().getDisplayMetrics().density;
        mContainer = LayoutInflater.from(context).inflate(R.layout.modle_cycle_ads_view, null);

        addView(mContainer);
        viewPager = (ImageCycleViewPager) mContainer.findViewById(R.id.adsViewPager);
        RelativeLayout.LayoutParams viewPagerParam = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
        viewPager.setLayoutParams(viewPagerParam);
        
        mGroup = (ViewGroup) mContainer.findViewById(R.id.pointLy);
        mBannerList = new ArrayList<AdsModel>();
        viewPager.setOffscreenPageLimit(6);// 缓存图片张数
        
        if (mBannerList.size() > 0) {
            mAdapter = new AdsAdapter(mContext, mBannerList);
            mAdapter.setCircular(true);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(1, false);
        }
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Any action other than UP stops the timer, so holding a finger pauses auto
                    // play. Returning false still lets the pager handle the touch itself.
                    case MotionEvent.ACTION_UP:
                        startImageTimerTask();
                        break;
                    default:
                        stopImageTimerTask();
                        break;
                }
   
                return false;
            }
        });
        
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        /*
         * triggered when touch  TouchView
         */
        viewPager.setOnSingleTouchListener(new ImageCycleViewPager.OnSingleTouchListener() {

            @Override
            public void onSingleTouch() {
                // Subtracts one for the leading copy. With one ad there is no padding, so the
                // index is passed as is.
                int index = viewPager.getCurrentItem();
                if (mBannerList.size() <= 1) {//容错处理
                    mOnItemClickListener.onItemClick(index);
                } else {
                    mOnItemClickListener.onItemClick(index - 1);
                }
            }
        });
    }
    
    public void pauseImageCycle() {
    	stopImageTimerTask();
    }
    
    /**
     * 回收所有资源
     * 当此View不在使用时，需要调用该方法
     */
    public void recycle() {
        // The pending timer is not removed here; the task returns early once the list is null, and
        // setData makes a new list if called again.
        if (mBannerList != null) {
            mBannerList.clear();
            mBannerList = null;
        }
        if (mAdapter != null) {
            mAdapter.clearAds();
        }
        if(mImageViews != null){
        	mImageViews = null;
        }
    }

    /**
     * 设置广告栏的数据
     */
    public void setData(List<AdsModel> list) {

        if (mBannerList == null) {
            mBannerList = new ArrayList<AdsModel>();
        } else {
            mBannerList.clear();
        }

        // For [A,B,C], the copy of C goes in at index 0, then the copy of A at list.size() + 1 =
        // 4, which is the end. The result is [C,A,B,C,A].
        int listSize = list.size();
        if (listSize < 2) {
            mBannerList.addAll(list);
        } else {
            AdsModel last = list.get(list.size() - 1);
            AdsModel first = list.get(0);
            mBannerList.addAll(list);
            mBannerList.add(0, last);// 将最后一条移到索引为0的位置(倒数第一位)
            mBannerList.add(list.size() + 1, first);// 将第一条移到索引是size(正数第一位)
        }       
        setImageResources(mBannerList);
        mAdapter = new AdsAdapter(mContext, mBannerList);
        mAdapter.setCircular(true);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(1, false);
        // 只有两张图片两张以上时才自动轮播
        if (listSize >= 2) {
            startImageTimerTask();
            // With auto play the pager intercepts all its touch events itself; with one ad it
            // falls back to ViewPager's own interception and lets the parent take vertical drags.
            viewPager.setParentTouchEvent(false);
        } else {
            stopImageTimerTask();
            viewPager.setParentTouchEvent(true);
        }
    }

    public void startImageCycle() {
    	// A size above 1 means the list was padded, that is, there are at least two ads.
    	if(mBannerList != null && mBannerList.size() > 1){
            startImageTimerTask();
    	}
    }

    /**
     * 布置指示点
     */
    public void setImageResources(ArrayList<AdsModel> imageUrls) {
        mGroup.removeAllViews();
        // Subtracts the two padding items. With one ad there is no padding, so count is -1, and
        // with none it is -2; both hide the dots.
        int count = imageUrls.size() - 2;
        if (mImageViews != null) {
            mImageViews = null;
        }
        if (count > 0) {
            mImageViews = new ImageView[count];
            for (int i = 0; i < count; i++) {
                mImageView = new ImageView(mContext);
                // Dot side grows with density: at density 2 it is 3 + 10 = 13 px. The margins are
                // raw pixels and are not scaled.
                int dotSize = (int) (3 + 5 * mScale);
                LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
                dotParams.setMargins(5, 20, 5, 10);
                mImageView.setLayoutParams(dotParams);
                mImageViews[i] = mImageView;
                if (i == 0) {
                    mImageViews[i].setBackgroundResource(R.drawable.dot_checked);
                } else {
                    mImageViews[i].setBackgroundResource(R.drawable.dot_normal);
                }
                mGroup.addView(mImageViews[i]);
            }
            mGroup.setVisibility(View.VISIBLE);
        } else {
            mGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义TouchView的点击回调
     * 
     */
    public void setOnItemClickListener(CycleViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 置顶播放控件项点击事件
     * 
     */
    public interface CycleViewItemClickListener {

        /**
         * 项点击监听
         * 
         * @param position
         *            :当前位置
         */
        void onItemClick(int position);

    }
}
