/*
 * Checks that UserStore writes the login and the server config into PrefsUtils under the keys and
 * in the formats that other code reads, and that logging out clears the login again.
 */
package com.alnelin.nineteen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.ConfigModel;
import com.alnelin.nineteen.entity.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsStoredAndClearedOnLogout() {
        // Passing true is stored as login way 1, and the app-wide login info is set at the same
        // time.
        UserStore.saveLoginInfo(context, new LoginInfo("hex1", "42", "http://img/face.png", "nick", "13800000000"), true);

        assertEquals("hex1", PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertEquals("42", PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID));
        assertEquals("nick", UserStore.getNickName(context));
        assertEquals("http://img/face.png", UserStore.getUserFace(context));
        assertEquals(1, PrefsUtils.getInt(context, PrefsUtils.KEY_LOGIN_WAY));
        assertEquals("42", NineteenApplication.getInstance().getLoginInfo().getUserid());
        // Sex was never saved, so it reads -1.
        assertEquals(-1, UserStore.getSex(context));

        UserStore.clearUserInfo(context);
        // Clearing puts the stored fields back to their defaults and removes the app-wide login
        // info.
        assertEquals("", PrefsUtils.getString(context, PrefsUtils.KEY_USER_HEX));
        assertEquals(0, PrefsUtils.getInt(context, PrefsUtils.KEY_LOGIN_WAY));
        assertNull(NineteenApplication.getInstance().getLoginInfo());
    }

    @Test
    public void configIsStoredAsItsReadersExpect() {
        String json = "{\"show_reg_time\":30,\"close_reg_time\":5,\"share_room\":\"http://s/room?id=[ROOM_ID]\","
                + "\"share_room_title\":\"t\",\"share_room_cont\":\"[NICKNAME] live in [ROOM_ID]\","
                + "\"share_photo\":\"p=[PHOTO_ID]&r=[ROOM_ID]\",\"share_photo_cont\":\"[PHOTO_DETAIL]/[ROOM_ID]\","
                + "\"share_friend_cont\":\"join [ROOM_ID]\",\"sns_img_upload\":\"http://up\"}";
        UserStore.saveConfig(context, JsonUtils.fromJson(json, ConfigModel.class));

        assertEquals(30, PrefsUtils.getInt(context, "liveroom.guidelogin.time"));
        assertEquals(5, PrefsUtils.getInt(context, "liveroom.guidelogin.close"));
        // The room link keeps its [ROOM_ID] placeholder as it is.
        assertEquals("http://s/room?id=[ROOM_ID]", PrefsUtils.getString(context, "config.shareroom"));
        // The summary's [NICKNAME] and [ROOM_ID] become %s in order, so String.format with "anna"
        // and "88" gives "anna live in 88".
        assertEquals("anna live in 88", String.format(PrefsUtils.getString(context, "configer.shareroomsummary"), "anna", "88"));
        // Each placeholder turns into %s, so the photo link takes the photo id and then the room
        // id.
        assertEquals("p=%s&r=%s", PrefsUtils.getString(context, "config.sharephoto"));
        assertEquals("join %s", PrefsUtils.getString(context, "SHARE_FRIENDS_CONST"));
        assertEquals("http://up", PrefsUtils.getString(context, "config.uploadphoto"));
    }
}
