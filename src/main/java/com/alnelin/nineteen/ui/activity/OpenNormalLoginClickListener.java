/*
 * Starts NormalLoginActivity and finishes the login chooser, so pressing back on the new screen
 * skips past the chooser.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenNormalLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenNormalLoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, NormalLoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
