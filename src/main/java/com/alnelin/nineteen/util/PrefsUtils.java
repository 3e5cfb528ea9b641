/*
 * Reads and writes typed values in one private SharedPreferences file, and holds the key names
 * other code uses for user and refresh data. Each put method opens an editor, sets one value and
 * commits it synchronously, returning whether the write succeeded. Getters without a default
 * parameter fall back to -1 for numbers and to null for strings and string sets.
 */
package com.alnelin.nineteen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class PrefsUtils {
    /**
     * Every method opens the preferences file by this name, so data written under one name is not
     * visible under another.
     */
    public static String PREFS_NAME = "SOLNOTOR_19PLAY";


    public static boolean putInt(Context context, String key, int value) {
        Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit blocks the calling thread until the write finishes and returns whether it
        // succeeded; the other put methods follow the same pattern.
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean putStringSet(Context context, String key, Set<String> values) {
        Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, values);
        return editor.commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        // The default is -1, so a stored -1 and a missing key look the same to callers.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultInt) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // for example a string written by putString.
        return preferences.getInt(key, defaultInt);
    }

    public static long getLong(Context context, String key, long defaultLong) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultLong);
    }

    public static String getString(Context context, String key, String defaultString) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultString);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultBoolean);
    }

    public static long getLong(Context context, String key) {
        // As with getInt, a missing key and a stored -1 both return -1.
        return getLong(context, key, -1);
    }

    public static Set<String> getStringSet(Context context, String key) {
        // Only this accessor checks for a null context; the others dereference it directly.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Returns null when the key has never been stored.
            return preferences.getStringSet(key, null);
        }
        return null;
    }

    public static String getString(Context context, String key) {
        // Returns null for a missing key; a key blanked by UserStore.clearUserInfo returns ""
        // instead.
        return getString(context, key, null);
    }

    /**
     * Keys for the logged-in user's fields; UserStore stores these as strings, except KEY_SEX and
     * KEY_LOGIN_WAY, which it writes as ints.
     */
    public static String KEY_USER_HEX = "USER_HEX";
    public static String KEY_ACCOUNT = "ACCOUNT";
    public static String KEY_USER_ID = "USER_ID";
    public static String KEY_USER_FACE = "USER_FACE";
    public static String KEY_NICK_NAME = "NICK_NAME";
    /**
     * The stored key string is WECHAT_KEY_REFRESH_TOKEN, worded differently from the field name,
     * so code that uses the raw string must match that spelling.
     */
    public static String KEY_WECHAT_REFRESH_TOKEN = "WECHAT_KEY_REFRESH_TOKEN";
    public static String KEY_SEX="SEX";
    public static String KEY_LIVE_NOTICE="LIVE_NOTICE";
    public static String KEY_MSG_NOTICE="MSG_NOTICE";
    public static String KEY_NEW_DETAIL_LAST_REFRESH="NEW_DETAIL_LAST_REFRESH";
    public static String KEY_LIVE_LAST_REFRESH="LIVE_LAST_REFRESH";
    public static String KEY_ATTENTION_LAST_REFRESH="ATTENTION_LAST_REFRESH";
    public static String KEY_LOGIN_WAY = "LOGIN_WAY";
}
