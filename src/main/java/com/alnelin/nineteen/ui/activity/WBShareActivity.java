/*
 * Sends one Weibo share from onCreate and waits for the WeiboSend listener; both outcomes toast
 * and finish, so the activity lasts only for a single share attempt.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.ToastUtils;
import com.sina.weibo.share.WeiboSend;

/**
 * 分享到微博: posts the url, title, summary and head picture it is started with, shows the outcome
 * and closes.
 */
public class WBShareActivity extends Activity implements WeiboSend.Listener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra arrives as null and is passed to WeiboSend as is.
		WeiboSend.send(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("title"),
				getIntent().getStringExtra("summary"), getIntent().getStringExtra("head"), this);
	}

	@Override
	public void onSent() {
		ToastUtils.show(this, getString(R.string.share_success));
		finish();
	}

	@Override
	public void onCancel() {
		// A cancel is reported to the user with the share_error string.
		ToastUtils.show(this, getString(R.string.share_error));
		finish();
	}
}
