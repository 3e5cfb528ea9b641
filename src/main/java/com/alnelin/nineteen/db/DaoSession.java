/*
 * Sets up one greenDAO session over a SQLite database with a single DAO, for MsgPush rows, and its
 * own identity scope; getMsgPushDao hands that DAO out and clear empties the session's cache.
 */
package com.alnelin.nineteen.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig msgPushDaoConfig;

    private final MsgPushDao msgPushDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone; a map with no
        // MsgPushDao entry throws NullPointerException here.
        msgPushDaoConfig = daoConfigMap.get(MsgPushDao.class).clone();
        msgPushDaoConfig.initIdentityScope(type);

        msgPushDao = new MsgPushDao(msgPushDaoConfig, this);

        registerDao(MsgPush.class, msgPushDao);
    }
    
    public void clear() {
        // Only drops cached objects; rows in the database stay.
        msgPushDaoConfig.getIdentityScope().clear();
    }

    public MsgPushDao getMsgPushDao() {
        return msgPushDao;
    }

}
