package com.alnelin.nineteen.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebViewActivity activity;
	WebPageClient(WebViewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hidenLoadingView();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showLoadingView();
	}

	/**
	 * Loads every link in this same WebView, so onPageStarted and onPageFinished keep driving the
	 * loading view.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
