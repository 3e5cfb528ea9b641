/*
 * Text watcher on the search screen that passes each new text to setKeywordText. The exception is
 * the one change that follows the activity setting suppressSearch, which is skipped and clears the
 * flag.
 */
package com.alnelin.nineteen.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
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
        // Text the activity set itself passes once; typed or pasted text is searched for a room
        // tag.
        if (activity.suppressSearch) {
            activity.suppressSearch = false;
        } else {
            // The full current text is passed, not only the part that changed.
            activity.setKeywordText(s.toString());
        }
    }
}
