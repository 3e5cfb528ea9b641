/*
 * Text watcher on the register screen's phone field that decides after every edit whether the code
 * button can be tapped. For example, 10 characters leave it unclickable and 11 make it clickable.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterPhoneWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The code button takes clicks once the number has 11 characters, but not while it counts
        // down.
        if (!activity.codeButton.isRunning) {
            activity.codeButton.setClickable(s.length() >= 11);
        }
    }
}
