/*
 * Exposes alert methods that page JavaScript can call once this object is added to a WebView. Each
 * method builds an AlertCommonDialog on the stored context; the confirm button either just closes
 * the dialog or starts the activity that the script named.
 */
package com.alnelin.nineteen.callback.impl;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alnelin.nineteen.ui.view.AlertCommonDialog;

public class WebJsImpl {
	private WebView mWebView;
	Context mContext;

	public WebJsImpl(WebView view, Context context) {
		this.mWebView = view;
		this.mContext = context;
	}

	@JavascriptInterface
	public void showAlert(String text) {
		AlertCommonDialog dialog = new AlertCommonDialog(mContext, false);
		dialog.setTitleText(text);
		dialog.setMakeSureListener(new WebDialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * WebJumpClickListener resolves className within the package of mContext.
	 */
	@JavascriptInterface
	public void showAlertWithJump(String text, String btnText, String className) {
		AlertCommonDialog dialog = new AlertCommonDialog(mContext);
		dialog.setTitleText(text);
		dialog.setMakeSureBtnText(btnText);
		dialog.setMakeSureListener(new WebJumpClickListener(this, className));
		dialog.show();
	}
}
