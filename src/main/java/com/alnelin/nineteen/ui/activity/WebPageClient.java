package com.alnelin.nineteen.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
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
	 * Loads links of the opened page's own host in this same WebView, so onPageStarted and
	 * onPageFinished keep driving the loading view. Links and redirects to other hosts open outside
	 * the app, so those sites get neither the bo19 script bridge nor the user's token.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(activity.mUrl).getHost())) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// no app on the device opens this kind of link
			}
		}
		return true;
	}
}
