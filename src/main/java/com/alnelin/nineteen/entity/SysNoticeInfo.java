/*
 * Read-only notice record whose seven fields, time included, are all strings. With no setters, the
 * values come only from whatever fills the fields directly.
 */
package com.alnelin.nineteen.entity;

public class SysNoticeInfo {
    private String msg_type;
    private String head;
    private String msg;
    private String time;
    private String title;
    private String redirect_param;
    private String user_id;

    public String getMsg_type() {
        return msg_type;
    }

    public String getHead() {
        return head;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirect_param() {
        return redirect_param;
    }

    public String getUser_id() {
        return user_id;
    }
}
