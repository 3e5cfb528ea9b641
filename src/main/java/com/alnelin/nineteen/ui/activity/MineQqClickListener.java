/*
 * Opens a QQ chat with the contact number stored under CONTACT_QQ.
 */
package com.alnelin.nineteen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.ToastUtils;

class MineQqClickListener implements View.OnClickListener {
    final MineSetting setting;

    MineQqClickListener(MineSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        try {
            // The stored number fills the uin parameter of the QQ chat URI.
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", PrefsUtils.getString(setting, "CONTACT_QQ"));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            setting.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no app handling the URI, ends here with the same
            // not-installed toast.
            ToastUtils.show(setting, "您还没有安装qq");
        }
    }
}
