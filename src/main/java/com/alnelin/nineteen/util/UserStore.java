/*
 * Persists app configuration and the signed-in user's details through PrefsUtils, and mirrors the
 * login state into the NineteenApplication instance. saveConfig rewrites named placeholders in the
 * share templates to %s before storing them, so later String.format calls can fill them in order.
 * saveLoginInfo and clearUserInfo update the in-memory login info first and then write or blank
 * the same five keys, so both must change together when a key is added. Small getters and setters
 * handle the face URL, nickname and sex.
 */
package com.alnelin.nineteen.util;

import android.content.Context;

import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.ConfigModel;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.entity.User;

public class UserStore {

    public static String getUserFace(Context context) {
        return PrefsUtils.getString(context, PrefsUtils.KEY_USER_FACE);
    }

    public static void saveConfig(Context context, ConfigModel configModel) {
        // Both [PHOTO_ID] and [ROOM_ID] become %s, so their order in the template decides which
        // argument fills which slot; for example, p/[PHOTO_ID]/r/[ROOM_ID] becomes p/%s/r/%s. The
        // result is written back into the caller's ConfigModel, and a null share_photo throws here
        // before anything is stored.
        configModel.setShare_photo(configModel.getShare_photo().replace("[PHOTO_ID]", "%s"));
        configModel.setShare_photo(configModel.getShare_photo().replace("[ROOM_ID]", "%s"));
        PrefsUtils.putString(context, "SHARE_NEW_TITLE", configModel.getShare_photo_title());
        // This template is converted inline and stored without changing the model; its
        // [PHOTO_DETAIL] and [ROOM_ID] become two %s slots.
        PrefsUtils.putString(context, "SHARE_NEW_CONST", configModel.getShare_photo_cont().replace("[PHOTO_DETAIL]", "%s").replace("[ROOM_ID]", "%s"));
        PrefsUtils.putString(context, "config.sharephoto", configModel.getShare_photo());
        PrefsUtils.putString(context, "CONTACT_QQ", configModel.getService_qq());
        PrefsUtils.putString(context, "SHARE_FRIENDS_TITLE", configModel.getShare_friend_title());
        // [ROOM_ID] becomes one %s slot, stored without changing the model.
        PrefsUtils.putString(context, "SHARE_FRIENDS_CONST", configModel.getShare_friend_cont().replace("[ROOM_ID]", "%s"));
        PrefsUtils.putString(context, "config.shareroom", configModel.getShare_room());
        PrefsUtils.putString(context, "config.uploadphoto", configModel.getSns_img_upload());
        PrefsUtils.putString(context, "config.uploadhead", configModel.getUser_head_upload());
        PrefsUtils.putString(context, "config.serverurl", configModel.getService_url());
        PrefsUtils.putString(context, "configer.shareroomtitle", configModel.getShare_room_title());
        // Two steps turn [ROOM_ID] and [NICKNAME] into %s; for example, Join [NICKNAME] in
        // [ROOM_ID] becomes Join %s in %s, so the caller that formats it must pass arguments in
        // the template's order.
        configModel.setShare_room_cont(configModel.getShare_room_cont().replace("[ROOM_ID]", "%s"));
        configModel.setShare_room_cont(configModel.getShare_room_cont().replace("[NICKNAME]", "%s"));
        PrefsUtils.putString(context, "configer.shareroomsummary", configModel.getShare_room_cont());
        PrefsUtils.putString(context, "SHARE_APP_ICON", configModel.getShare_app_photo());
        PrefsUtils.putString(context, "SHARE_APP_URL", configModel.getShare_app_page());
        // These two values are stored as ints, so they must be read back with PrefsUtils.getInt.
        PrefsUtils.putInt(context, "liveroom.guidelogin.time", configModel.getShow_reg_time());
        PrefsUtils.putInt(context, "liveroom.guidelogin.close", configModel.getClose_reg_time());
        PrefsUtils.putString(context, "DEFAULT_LIVE_IMG", configModel.getDefault_live_photo());
        // The key is spelled DEFUALT_USER_ICON, and readers must use that exact string.
        PrefsUtils.putString(context, "DEFUALT_USER_ICON", configModel.getDefault_user_photo());
        PrefsUtils.putString(context, "version.url", configModel.getCheck_update_url());
    }

    public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        // islogin defaults to false, which leaves KEY_LOGIN_WAY unchanged.
        saveLoginInfo(context, loginInfo, false);
    }

    public static void saveLoginInfo(Context context, LoginInfo loginInfo, boolean islogin) {
        // The application instance is updated before any write; the put results are ignored, so
        // memory holds the new login even if a commit fails.
        NineteenApplication.getInstance().setLoginInfo(loginInfo);
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_HEX, loginInfo.getUser_hex());
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_ID, loginInfo.getUserid());
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_FACE, loginInfo.getUfaceurl());
        PrefsUtils.putString(context, PrefsUtils.KEY_NICK_NAME, loginInfo.getNickName());
        PrefsUtils.putString(context, PrefsUtils.KEY_ACCOUNT, loginInfo.getAccount());
        // Only an explicit sign-in sets the login way to 1; clearUserInfo resets it to 0.
        if (islogin) {
            PrefsUtils.putInt(context, PrefsUtils.KEY_LOGIN_WAY, 1);
        }
    }

    public static void saveUserInfo(Context context, User user) {
        // user.getUser() must be non-null, or this throws before any field is saved.
        PrefsUtils.putString(context, "MIME_ROOM_ID", user.getUser().getRoom_id());
        PrefsUtils.putString(context, "BANK_NAME", user.getBank_name());
        PrefsUtils.putString(context, "BANK_USER_NAME", user.getBank_user_name());
        PrefsUtils.putString(context, "BANK_CARD_ID", user.getBank_card_id());
        PrefsUtils.putString(context, "BANK_CARD_ID_MD5", user.getBank_card_id_md5());
        PrefsUtils.putString(context, "ALIPAY_ID_MD5", user.getAlipay_card_id_md5());
        PrefsUtils.putString(context, "ALIPAY_NAME", user.getAlipay_user_name());
        PrefsUtils.putString(context, "ALIPAY_ID", user.getAlipay_card_id());
        PrefsUtils.putString(context, "DEFAULT_PAY", user.getDefault_pay());
        PrefsUtils.putString(context, "BANK_DETAIL", user.getBank_detail());

    }

    public static void setUserFace(Context context, String str) {
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_FACE, str);

    }

    public static int getSex(Context context) {

        // Returns -1 when no sex has been stored, through PrefsUtils.getInt's default.
        return PrefsUtils.getInt(context, PrefsUtils.KEY_SEX);
    }

    public static void setNickName(Context context, String str) {
        PrefsUtils.putString(context, PrefsUtils.KEY_NICK_NAME, str);
    }

    public static String getNickName(Context context) {

        // Returns null if the nickname was never set, but "" after clearUserInfo, which writes an
        // empty string rather than removing the key.
        return PrefsUtils.getString(context, PrefsUtils.KEY_NICK_NAME);
    }

    public static void clearUserInfo(Context context) {
        // The keys are blanked rather than removed, so string reads afterwards return "" instead
        // of the null that a missing key gives.
        NineteenApplication.getInstance().setLoginInfo(null);
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_HEX, "");
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_ID, "");
        PrefsUtils.putString(context, PrefsUtils.KEY_USER_FACE, "");
        PrefsUtils.putString(context, PrefsUtils.KEY_NICK_NAME, "");
        PrefsUtils.putString(context, PrefsUtils.KEY_ACCOUNT, "");
        // Login way 0 marks the user as signed out; saveLoginInfo with islogin true sets it to 1.
        PrefsUtils.putInt(context, PrefsUtils.KEY_LOGIN_WAY, 0);
    }

    public static void setSex(Context context, int sex) {
        // Stored as an int under KEY_SEX; getSex reads it back with a default of -1.
        PrefsUtils.putInt(context,PrefsUtils.KEY_SEX, sex);
    }
}
