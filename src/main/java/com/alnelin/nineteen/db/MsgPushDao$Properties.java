package com.alnelin.nineteen.db;

import de.greenrobot.dao.Property;

/**
 * Properties of entity MsgPush.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class MsgPushDao$Properties
	{
        /**
         * Each ordinal must equal the cursor offset used in readEntity. The last argument is the
         * column name used in SQL, e.g. isCollect maps to IS_COLLECT.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Msg_type = new Property(1, String.class, "msg_type", false, "MSG_TYPE");
        public static final Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public static final Property Head = new Property(3, String.class, "head", false, "HEAD");
        public static final Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public static final Property Img = new Property(5, String.class, "img", false, "IMG");
        public static final Property Photo_id = new Property(6, String.class, "photo_id", false, "PHOTO_ID");
        public static final Property Time = new Property(7, String.class, "time", false, "TIME");
        /**
         * Isread and IsCollect are Boolean here but are stored as INTEGER 1 or 0. Query conditions
         * on them compare against those numbers.
         */
        public static final Property Isread = new Property(8, Boolean.class, "isread", false, "ISREAD");
        public static final Property User_id = new Property(9, String.class, "user_id", false, "USER_ID");
        public static final Property To_user_id = new Property(10, String.class, "to_user_id", false, "TO_USER_ID");
        public static final Property Title = new Property(11, String.class, "title", false, "TITLE");
        public static final Property IsCollect = new Property(12, Boolean.class, "isCollect", false, "IS_COLLECT");
    }
