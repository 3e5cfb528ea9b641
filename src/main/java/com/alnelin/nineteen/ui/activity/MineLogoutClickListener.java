/*
 * Logs the user out from settings: removes the device token, clears stored user info, broadcasts a
 * LOGOUT event, releases database resources and closes settings.
 */
package com.alnelin.nineteen.ui.activity;

import android.view.View;

import com.alnelin.nineteen.db.DBManager;
import com.alnelin.nineteen.entity.EventBusBean;
import com.alnelin.nineteen.service.TokenApi;
import com.alnelin.nineteen.util.UserStore;

import de.greenrobot.event.EventBus;

class MineLogoutClickListener implements View.OnClickListener {
    final MineSetting setting;

    MineLogoutClickListener(MineSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TokenApi.removeDeviceToken(setting);

        UserStore.clearUserInfo(setting);
        EventBusBean eventBus = new EventBusBean();
        eventBus.setmMsg("LOGOUT");
        // Posted on the default EventBus after the user info is cleared, so any subscriber that
        // reads the store then finds it already cleared.
        EventBus.getDefault().post(eventBus);

        DBManager.releaseDbDao(); // 清除数据库资源
        setting.finish();
    }
}
