/*
 * A share sheet pinned to the bottom of the screen, built from the share_view layout with four
 * share targets and a cancel button. Each target closes the dialog, then asks
 * ShareFactory.createShare for a sharer by a numeric code and passes it the stored picture URL,
 * link, title, description and callback. Tapping the sheet background, cancel or outside the
 * dialog only closes it. The context must be an Activity, because every share click casts it.
 */
package com.alnelin.nineteen.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.MessageCallback;
import com.alnelin.nineteen.util.DisplayUtils;
import com.alnelin.nineteen.util.ShareFactory;

public class ShareDialog extends Dialog {

	String picUrl;
	String url;
	String title;
	String description;
	Context mContext;
	MessageCallback callBack;
	/**
	 * The share fields are stored before the listeners are wired, and they are read at click time.
	 */
	public ShareDialog(final Context context,String picUrl,String url,String title,String description,MessageCallback callBack) {
		super(context, R.style.sharePopupDialog);
		mContext=context;
		this.url=url;
		this.picUrl=picUrl;
		this.title=title;
		this.description=description;
		this.callBack=callBack;
		
		View iView = LayoutInflater.from(context).inflate(R.layout.share_view,
				null);
		iniEvent(iView);
		// A tap on the root that no child handles closes the dialog; the target rows use their own
		// click listeners instead.
		iView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(iView);

		setView();
	}
	private LinearLayout vWechat;
	private LinearLayout vFriends;
	private LinearLayout vQQ;
	private LinearLayout vQQzone;
	private void iniEvent(View iView) {
		// Codes by row: ll_wechat_friends uses 0, ll_wechat uses 1, ll_qq uses 2, ll_qqzone uses
		// 3.
		vWechat=(LinearLayout)iView.findViewById(R.id.ll_wechat);
		vWechat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the sharer is created, so it is already closing
				// when sharing starts.
				dismiss();
				ShareFactory.createShare(1,(Activity)mContext).share(callBack,picUrl,url,title,description);
			}
		});
		
		vQQzone=(LinearLayout)iView.findViewById(R.id.ll_qqzone);
		vQQzone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				ShareFactory.createShare(3,(Activity)mContext).share(callBack,picUrl,url,title,description);
			}
		});
		vQQ=(LinearLayout)iView.findViewById(R.id.ll_qq);
		vQQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				ShareFactory.createShare(2,(Activity)mContext).share(callBack,picUrl,url,title,description);
			}
		});
		vFriends=(LinearLayout)iView.findViewById(R.id.ll_wechat_friends);
		vFriends.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				ShareFactory.createShare(0,(Activity)mContext).share(callBack,picUrl,url,title,description);
			}
		});
		iView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * The window spans the screen width, sits at the bottom with the dialog_animation style, and
	 * can be closed with back or an outside touch.
	 */
	private void setView() {
		WindowManager.LayoutParams p = getWindow().getAttributes();

		p.width = DisplayUtils.getScreenWidth(mContext);
		p.gravity = Gravity.BOTTOM;
		 getWindow().setWindowAnimations(R.style.dialog_animation);
		 setCancelable(true);
		 setCanceledOnTouchOutside(true);
	}

}
