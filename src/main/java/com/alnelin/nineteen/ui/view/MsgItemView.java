/*
 * Shows a message row built from the msg_item_view layout: a title line plus an unread counter
 * drawn as a badge on the msg_img TextView. The badge is created the first time setUnreadText is
 * called and reused after that.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.alnelin.nineteen.R;

public class MsgItemView extends RelativeLayout {

	private TextView mUnreadIv;
	private TextView mTitleTv;
	private BadgeView mBadgeView;
	
	public MsgItemView(Context context) {
		super(context);
		initView(context);
	}

	public MsgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MsgItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Passing this as the inflate root attaches the layout's children directly to this
	 * RelativeLayout, so the findViewById lookups below only work after this call.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.msg_item_view, this);
		mUnreadIv = (TextView)findViewById(R.id.msg_img);
		mTitleTv = (TextView)findViewById(R.id.msg_title);
	}
	
	public void setTitleText(String title) {
		if(mTitleTv != null) {
			mTitleTv.setText(title);
		}
	}
	
	/**
	 * The long count is cast to int, so values beyond int range wrap; for example, 4294967297
	 * becomes 1.
	 */
	public void setUnreadText(long unread) {
		// The first call builds the badge and attaches it to mUnreadIv; every later call reuses
		// that same badge.
		if(mBadgeView == null) {
			mBadgeView = new BadgeView(getContext());
			mBadgeView.setTargetView(mUnreadIv);
		}
		if(unread > 0) {
			mBadgeView.setBadgeCount((int)unread);
			mBadgeView.setVisibility(View.VISIBLE);
		} else {
			mBadgeView.setVisibility(View.GONE);
		}
	}
}
