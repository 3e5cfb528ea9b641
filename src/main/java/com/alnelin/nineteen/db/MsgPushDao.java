/*
 * Maps MsgPush objects to the MSG_PUSH SQLite table for greenDAO. createTable and dropTable manage
 * the schema, and bindValues copies an entity's fields into a reused insert or update statement.
 * The two readEntity methods and readKey turn a cursor row back into objects. Properties, the
 * column list, the bind indexes and the cursor offsets all describe the same thirteen columns in
 * one order: each bind index is the column ordinal plus one, and each cursor offset is the ordinal
 * plus the caller's offset.
 */
package com.alnelin.nineteen.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MSG_PUSH".
*/
public class MsgPushDao extends AbstractDao<MsgPush, Long> {

    /**
     * The table name is also written literally in createTable and dropTable, so changing one
     * without the others makes them point at different tables.
     */
    public static final String TABLENAME = "MSG_PUSH";

    /**
     * Properties of entity MsgPush.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, Java type, field name, a primary-key flag and
         * the column name; only Id is marked as the key, and its column is _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Msg_type = new Property(1, String.class, "msg_type", false, "MSG_TYPE");
        public static final Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public static final Property Head = new Property(3, String.class, "head", false, "HEAD");
        public static final Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public static final Property Img = new Property(5, String.class, "img", false, "IMG");
        public static final Property Photo_id = new Property(6, String.class, "photo_id", false, "PHOTO_ID");
        public static final Property Time = new Property(7, String.class, "time", false, "TIME");
        public static final Property Isread = new Property(8, Boolean.class, "isread", false, "ISREAD");
        public static final Property User_id = new Property(9, String.class, "user_id", false, "USER_ID");
        public static final Property To_user_id = new Property(10, String.class, "to_user_id", false, "TO_USER_ID");
        public static final Property Title = new Property(11, String.class, "title", false, "TITLE");
        public static final Property IsCollect = new Property(12, Boolean.class, "isCollect", false, "IS_COLLECT");
    }


    public MsgPushDao(DaoConfig config) {
        super(config);
    }
    
    public MsgPushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the cursor offsets 0 to 12 in readEntity and the ordinals
        // in MsgPushDao.Properties. Moving a column shifts every later field.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_PUSH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_TYPE\" TEXT NOT NULL ," + // 1: msg_type
                "\"NICKNAME\" TEXT NOT NULL ," + // 2: nickname
                "\"HEAD\" TEXT," + // 3: head
                "\"MSG\" TEXT," + // 4: msg
                "\"IMG\" TEXT," + // 5: img
                "\"PHOTO_ID\" TEXT," + // 6: photo_id
                "\"TIME\" TEXT," + // 7: time
                "\"ISREAD\" INTEGER," + // 8: isread
                "\"USER_ID\" TEXT," + // 9: user_id
                "\"TO_USER_ID\" TEXT," + // 10: to_user_id
                "\"TITLE\" TEXT," + // 11: title
                "\"IS_COLLECT\" INTEGER);"); // 12: isCollect
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_PUSH\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MsgPush entity) {
        // The statement is reused between entities, so old bindings are cleared first; a field
        // skipped below because it is null then stays NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and because _id is INTEGER PRIMARY KEY, SQLite
            // then picks the row id itself.
            stmt.bindLong(1, id);
        }
        // Bound with no null check: Android's bindString rejects null with
        // IllegalArgumentException, so msg_type and nickname must be set before saving, as their
        // NOT NULL columns require.
        stmt.bindString(2, entity.getMsg_type());
        stmt.bindString(3, entity.getNickname());
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(4, head);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String photo_id = entity.getPhoto_id();
        if (photo_id != null) {
            stmt.bindString(7, photo_id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        Boolean isread = entity.getIsread();
        if (isread != null) {
            // Example: isread true binds 1 at index 9, which is column ordinal 8; isread null
            // binds nothing and the column stays NULL.
            stmt.bindLong(9, isread ? 1L: 0L);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(10, user_id);
        }
 
        String to_user_id = entity.getTo_user_id();
        if (to_user_id != null) {
            stmt.bindString(11, to_user_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        Boolean isCollect = entity.getIsCollect();
        if (isCollect != null) {
            stmt.bindLong(13, isCollect ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset lets the entity's columns
        // start after earlier columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgPush readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset. msg_type and nickname are read
        // without an isNull check because their columns are NOT NULL; booleans come back as
        // getShort != 0, so a stored 1 gives true, 0 gives false and NULL gives null.
        MsgPush entity = new MsgPush( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // msg_type
            cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // head
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photo_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isread
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // user_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // to_user_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isCollect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgPush entity, int offset) {
        // Fills an existing entity instead of creating one, with the same offsets and null
        // handling as the method above; every field is overwritten, with null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_type(cursor.getString(offset + 1));
        entity.setNickname(cursor.getString(offset + 2));
        entity.setHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoto_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsread(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setUser_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTo_user_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsCollect(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MsgPush entity, long rowId) {
        // Writes the SQLite row id back into the entity after an insert, so an object saved with a
        // null id then carries its key; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgPush entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because MsgPush has setters, which lets the base class write into existing
        // instances, for example setting the id after an insert.
        return true;
    }
    
}
