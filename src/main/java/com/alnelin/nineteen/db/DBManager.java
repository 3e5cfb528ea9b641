/*
 * Creates the session lazily on the first getDaoSession call and hands the same session to every
 * later caller. releaseDbDao clears its cached entities and closes the database, so the next
 * getDaoSession opens a fresh one. Both methods synchronize on the class, so creation and release
 * cannot interleave.
 */
package com.alnelin.nineteen.db;

import android.content.Context;

/**
 * Holds the one greenDAO session over the push-message database; released on logout.
 */
public class DBManager {
    private static final String DB_NAME = "nineteen-db";
    private static DaoMaster.OpenHelper helper;
    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The static helper keeps the application context, so it holds no Activity alive.
            helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public static synchronized void releaseDbDao() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
