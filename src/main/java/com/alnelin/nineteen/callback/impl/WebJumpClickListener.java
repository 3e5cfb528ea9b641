/*
 * Click listener that starts the activity whose class name came from page script, resolved in the
 * package of the bridge's context; startActivity throws if no such activity is declared.
 */
package com.alnelin.nineteen.callback.impl;

import android.content.Intent;
import android.view.View;

class WebJumpClickListener implements View.OnClickListener {
    final WebJsImpl webJsImpl;
    private final String className;

    WebJumpClickListener(WebJsImpl impl, String className) {
        webJsImpl = impl;
        this.className = className;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClassName(webJsImpl.mContext, className);
        webJsImpl.mContext.startActivity(intent);
    }
}
