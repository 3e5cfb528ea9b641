/*
 * Builds the settings screen. initViews attaches a listener to each row and sets the two
 * notification switches from stored preferences, and onCreate runs it after inflating the layout.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.util.PrefsUtils;

public class MineSetting extends BaseActivity {
    
    public static String logoutAction = "LOGOUT";
    RelativeLayout accountItem;
    RelativeLayout modifyPasswdItem;
    RelativeLayout shareItem;
    RelativeLayout feedbackItem;
    TextView logoutButton;
    TextView liveNoticeSwitch;
    TextView msgNoticeSwitch;

    private void initViews() {
        findViewById(R.id.setting_back).setOnClickListener(new MineSettingBackClickListener(this));
        feedbackItem = (RelativeLayout) findViewById(R.id.id_feedback);
        logoutButton = (TextView) findViewById(R.id.id_logout);
        shareItem = (RelativeLayout) findViewById(R.id.id_clearcache);
        shareItem.setOnClickListener(new MineShareClickListener(this));
        logoutButton.setOnClickListener(new MineLogoutClickListener(this));
        accountItem = (RelativeLayout) findViewById(R.id.id_modify_userinfo);
        accountItem.setOnClickListener(new MineEditInfoClickListener(this));
        feedbackItem.setOnClickListener(new MineQqClickListener(this));
        // Login way 1 hides the password entry. Every other value, including the default 0 when
        // nothing is stored, makes the entry clickable.
        int loginWay = PrefsUtils.getInt(this, PrefsUtils.KEY_LOGIN_WAY, 0);
        modifyPasswdItem = (RelativeLayout) findViewById(R.id.id_bind);
        if (loginWay == 1) {
            modifyPasswdItem.setVisibility(View.GONE);
        } else {
            modifyPasswdItem.setOnClickListener(new OpenModifyPasswdListener(this));
        }

        liveNoticeSwitch = ((TextView) findViewById(R.id.id_sound_switch));
        // Selected mirrors the stored live-notice flag and defaults to selected when nothing is
        // stored; the listener handles toggling.
        if (PrefsUtils.getBoolean(this, PrefsUtils.KEY_LIVE_NOTICE, true)) {
            liveNoticeSwitch.setSelected(true);
        } else {
            liveNoticeSwitch.setSelected(false);
        }
        liveNoticeSwitch.setOnClickListener(new ToggleLiveNoticeListener(this));
        msgNoticeSwitch = (TextView) findViewById(R.id.id_vibrate_switch);
        // Same rule for the message-notice flag: selected when it is true or not yet stored.
        if (PrefsUtils.getBoolean(this, PrefsUtils.KEY_MSG_NOTICE, true)) {
            msgNoticeSwitch.setSelected(true);
        } else {
            msgNoticeSwitch.setSelected(false);
        }
        msgNoticeSwitch.setOnClickListener(new ToggleMsgNoticeListener(this));
        findViewById(R.id.id_about).setOnClickListener(new OpenAboutListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls need the inflated
        // views.
        setContentView(R.layout.activity_setting);
        initViews();
    }
}
