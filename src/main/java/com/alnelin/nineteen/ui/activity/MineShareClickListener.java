/*
 * Builds an app share from stored preferences and shows it in a ShareDialog whose result is
 * reported by MineShareCallback.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;

class MineShareClickListener implements View.OnClickListener {
    final MineSetting setting;

    MineShareClickListener(MineSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        String userFaceUrl = PrefsUtils.getString(setting, PrefsUtils.KEY_USER_FACE);
        String url = PrefsUtils.getString(setting, "SHARE_APP_URL");
        String shareTitle = PrefsUtils.getString(setting, "SHARE_FRIENDS_TITLE");
        // String.format fills the stored template with the room id, e.g. a template ending in %s
        // with id 1024 ends in 1024; a template with no specifier ignores the id.
        String shareContent = String.format(PrefsUtils.getString(setting, "SHARE_FRIENDS_CONST"),
                PrefsUtils.getString(setting, "MIME_ROOM_ID"));
        // The callback wraps this listener so its toasts can reach the settings screen.
        new ShareDialog(
                setting,
                userFaceUrl,
                url,
                shareTitle,
                shareContent,
                new MineShareCallback(this)).show();
    }
}
