/*
 * Stacks two full-size layers: a background holding a playback image and tip, and above it a
 * semi-transparent waiting cover with a loading animation and a lock icon. The cover starts
 * hidden. showliving shows the cover, starts the animation, hides the playback tip and sets the
 * lock from its argument. showPlayBack stops the animation, hides the cover and shows the tip.
 * getPlayBackImage exposes the background image view to callers.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.R;

/**
 * 该view只用来显示直播间的背景小图和等待开播的cover
 */
public class CoverImageView extends FrameLayout{

	private ImageView mCoverLock;

	private AnimationDrawable mliveLoding;

	/** cover backgroundview*/
	private View mCoverView;

	/** liveroom backgroundview(show bgimage fullscreen)*/
	private View mCoverBg;
	
	//背景图片
	private ImageView mPlayBackImage, mPlayBackTip;

	public CoverImageView(Context context) {
		this(context,null);
	}

	public CoverImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}


	public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initial(context);
	}

	private void iniBackground(View mCoverBg){
		mPlayBackTip = (ImageView)mCoverBg.findViewById(R.id.vPlayBackTip);
		mPlayBackImage = (ImageView) mCoverBg.findViewById(R.id.vPlayBack);
	}
	
	private void iniCoverUI(View mCover){
		TextView liveLoding = (TextView) mCover.findViewById(R.id.vLiveLoding);
		
		// Index 1 of getCompoundDrawables is the top drawable, and it must be an AnimationDrawable
		// or the cast fails. A null there leaves mliveLoding null, which the show and hide methods
		// check for.
		mliveLoding = (AnimationDrawable) liveLoding.getCompoundDrawables()[1];
		
		mCoverLock = (ImageView) mCover.findViewById(R.id.vCoverLock);
	}

	private void initial(Context context){
		mCoverView = LayoutInflater.from(context).inflate(R.layout.view_live_cover, null);
	    mCoverBg = LayoutInflater.from(context).inflate(R.layout.view_live_cover_background, null);
	    
	    // Added first, so it lies underneath the cover added next.
	    addView(mCoverBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(mCoverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		
		iniCoverUI(mCoverView);
		iniBackground(mCoverBg);
		// The cover is drawn at 70% opacity over the background.
		mCoverView.setAlpha(0.7f);
		mCoverView.setVisibility(View.GONE);
	}
	public ImageView getPlayBackImage(){
		return mPlayBackImage;
	}
	
	public void hideLiving(){
		if(mliveLoding != null)
		mliveLoding.stop();
	}
	public void showPlayBack(){
		
		if( mliveLoding != null && mliveLoding.isRunning()){
			mliveLoding.stop();
		}
		if(mCoverView.getVisibility() == View.VISIBLE){
			mCoverView.setVisibility(View.GONE);
		}
		if(mPlayBackTip.getVisibility() == View.GONE){
			mPlayBackTip.setVisibility(View.VISIBLE);
		}
	}

	public void showliving( boolean isLocked){
		if(mCoverView.getVisibility() != View.VISIBLE){
			mCoverView.setVisibility(View.VISIBLE);
		}
		if(mliveLoding != null){
			mliveLoding.start();
		}
		if(mPlayBackTip.getVisibility() == View.VISIBLE){
			mPlayBackTip.setVisibility(View.GONE);
		}
		if(isLocked){
			mCoverLock.setVisibility(View.VISIBLE);
		}else{
			mCoverLock.setVisibility(View.GONE);
		}
	}
	
}
