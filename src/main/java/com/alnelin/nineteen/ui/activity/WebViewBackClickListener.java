/*
 * Back clicks walk the WebView's history first and finish WebViewActivity only when there is no
 * earlier page.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener{
	final WebViewActivity activity;
	WebViewBackClickListener(WebViewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.mWebView.canGoBack()) {
			activity.mWebView.goBack();
		} else {
			activity.finish();
		}
	}
}
