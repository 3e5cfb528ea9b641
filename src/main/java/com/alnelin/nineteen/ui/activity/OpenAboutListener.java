/*
 * Click handler on the settings screen that opens WebViewActivity with a fixed title and the
 * address of the about page.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

class OpenAboutListener implements View.OnClickListener {
    final MineSetting owner;

    OpenAboutListener(MineSetting mineSetting) {
        owner = mineSetting;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.startWebViewActivity(owner, " 关于我们 ",
                "http://www.host.example/html/app_about.html?");
    }
}
