/*
 * Clickable text span for the terms-of-service and privacy-policy links on the registration
 * screen. A click opens the matching page in WebViewActivity, and drawing gives the link a blue
 * colour with no underline.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnelin.nineteen.R;

/**
 * 点击事件(服务条例/隐私政策)
 */
 class AgreementClickSpan extends ClickableSpan {

    final RegisterActivity activity;
    /**
     * A value of 1 selects the terms of service; every other value selects the privacy policy.
     */
    private int linkType;

    public AgreementClickSpan(RegisterActivity activity, int linkType) {
        this.activity = activity;
        this.linkType = linkType;
    }

    public void onClick(View view) {
        String title = "";
        String url = "";

        if (this.linkType == 1) {
            title = "《服务条款》";
            url = "http://www.portal.example/html/app_protocol.html?";
        } else {
            title = "《隐私政策》";
            url = "http://www.portal.example/html/app_privacy.html?";
        }

        WebViewActivity.startWebViewActivity(activity, title, url);
    }

    /**
     * Runs whenever the span is drawn, so the colour is looked up from the activity's resources at
     * draw time.
     */
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(activity.getResources().getColor(R.color.ios7_blue));
        textPaint.setUnderlineText(false);
    }
}
