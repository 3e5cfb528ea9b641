/*
 * Horizontal row of three AlbumView cells with equal weights, exposed left to right as photo one,
 * two and three.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class MinePhotoItemView extends LinearLayout {

	public MinePhotoItemView(Context context) {
		this(context, null);
	}

	public MinePhotoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MinePhotoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial(context);
	}

	private void initial(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		
		mOnePic = new AlbumView(context);
		// Each cell asks for the full width with weight 1, so the overflow of twice the row width
		// is taken back evenly and each ends at one third: on a 900 px row each gets 900 minus
		// 600, which is 300 px.
		LayoutParams oneParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		addView(mOnePic, oneParams);
			
		mTwoPic = new AlbumView(context);
		LayoutParams twoParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		addView(mTwoPic, twoParams);
		
		mThreePic = new AlbumView(context);
		LayoutParams threeParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		addView(mThreePic, threeParams);
	}

	private AlbumView mOnePic;
	private AlbumView mTwoPic;
	private AlbumView mThreePic;

	public AlbumView getPhotoTwo() {
		return mTwoPic;
	}

	public AlbumView getPhotoOne() {
		return mOnePic;
	}

	public AlbumView getPhotoThree() {
		return mThreePic;
	}

}
