/*
 * Generic in-app web page. startWebViewActivity passes a title and a url; initParams appends the
 * user hex and client info as query parameters, or finishes when the url is empty; initView
 * enables JavaScript, exposes WebJsImpl as bo19 and loads the page. Back walks through the web
 * history before closing.
 */
package com.alnelin.nineteen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.impl.WebJsImpl;
import com.alnelin.nineteen.util.ClientInfoUtil;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

/**
 * webViewActivity
 *
 */
public class WebViewActivity extends BaseActivity{

	WebView mWebView;
	String mUrl;
	
	/**
	 * 初始化参数
	 */
	private void initParams() {
		final String title = getIntent().getStringExtra("title");
		// An empty or missing title falls back to the default title.
		setTitle(TextUtils.isEmpty(title) ? "19播" : title);
		setBackListener(new WebViewBackClickListener(this));
		mUrl = getIntent().getStringExtra("url");
		
		if (!TextUtils.isEmpty(mUrl)) {
			// The parameters are joined with &, so the incoming url is expected to carry a query
			// string already; for example, page?a=1 becomes page?a=1&user_hex=...&client_info=....
			mUrl = mUrl + String.format("&user_hex=%s&client_info=%s", PrefsUtils.getString(this, PrefsUtils.KEY_USER_HEX), ClientInfoUtil.getClientInfo(this, false));
		}
		// finish only marks the activity to close; onCreate still goes on to initView afterwards.
		if (TextUtils.isEmpty(mUrl)) {
			finish();
			ToastUtils.show(this, "无效链接");
		}
	}
	
	/**
	 * 初始化视图
	 */
	@SuppressLint("JavascriptInterface")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.clearHistory();
		//添加js接口
		mWebView.addJavascriptInterface(new WebJsImpl(mWebView,this), "bo19");
		showLoadingView();
		//加载url
		mWebView.loadUrl(mUrl);
		mWebView.setWebViewClient(new WebPageClient(this));
	}
	
	/**
	 * 打开一个webView
	 */
	public static void startWebViewActivity(Context ctx, String title, String url) {
		if (ctx != null) {
			Intent intent = new Intent(ctx, WebViewActivity.class);
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			ctx.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		initParams();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps back through the page history, and closes the activity only once
			// there is nothing left to go back to.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		}
		// super.onKeyDown is never called, so no key, back included, gets the activity's default
		// key handling.
		return false;
	}
}
