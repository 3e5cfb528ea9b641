/*
 * Plain entity for one row of the MSG_PUSH table, with thirteen fields, getters and setters and no
 * logic. MsgPushDao builds instances with the full constructor when it reads rows, and reads each
 * field back through the getters when it binds an insert or update.
 */
package com.alnelin.nineteen.db;

public class MsgPush {

    /**
     * Null before the first insert; MsgPushDao then sets it to the row id SQLite assigns, which is
     * also the primary key.
     */
    private Long id;
    /**
     * Declared first here but stored as column 10 and passed eleventh to the full constructor, so
     * field order says nothing about column order.
     */
    private String to_user_id;
    /** Not-null value. */
    private String msg_type;
    /** Not-null value. */
    private String nickname;
    private String head;
    private String msg;
    private String img;
    private String photo_id;
    private String time;
    /**
     * Boxed Boolean with three states: null is stored as a NULL column, true as 1 and false as 0;
     * isCollect works the same way.
     */
    private Boolean isread;
    private String user_id;
    private String title;
    private Boolean isCollect;

    public MsgPush() {
    }

    public MsgPush(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column order, the order MsgPushDao.readEntity passes them in,
     * not the field order above; swapping two String arguments still compiles but puts values in
     * the wrong fields.
     */
    public MsgPush(Long id, String msg_type, String nickname, String head, String msg, String img, String photo_id, String time, Boolean isread, String user_id, String to_user_id, String title, Boolean isCollect) {
        this.id = id;
        this.msg_type = msg_type;
        this.nickname = nickname;
        this.head = head;
        this.msg = msg;
        this.img = img;
        this.photo_id = photo_id;
        this.time = time;
        this.isread = isread;
        this.user_id = user_id;
        this.to_user_id = to_user_id;
        this.title = title;
        this.isCollect = isCollect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    /** Not-null value. */
    public String getMsg_type() {
        return msg_type;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /** Not-null value. */
    public String getNickname() {
        return nickname;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
