/*
 * Click handler that swaps the login screen for registration. It finishes NormalLoginActivity and
 * starts RegisterActivity, so going back from registration does not return to the login screen.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final NormalLoginActivity owner;

    RegisterClickListener(NormalLoginActivity normalLoginActivity) {
        owner = normalLoginActivity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        owner.startActivity(new Intent(owner, RegisterActivity.class));
    }
}
