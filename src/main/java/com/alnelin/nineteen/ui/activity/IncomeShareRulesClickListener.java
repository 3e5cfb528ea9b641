/*
 * Click handler on the income screen that opens the in-app web view on a fixed page and starts it
 * from the income activity itself.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class IncomeShareRulesClickListener implements View.OnClickListener {
    final IncomeActivity activity;

    IncomeShareRulesClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the web view screen with the "title" and "url" extras. The query string is left
        // empty.
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("title", "分成和收益");
        intent.putExtra("url", "http://www.liveshow.example/html/deal.html?");
        this.activity.startActivity(intent);
    }
}
