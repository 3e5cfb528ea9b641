/*
 * Serializable record of one comment with plain getters and setters and no logic: user_id and
 * to_user_id with matching nickname and to_nickname, head, content, the time string ctime and a
 * numeric cmt_id.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

public class CommentModel implements Serializable {

    private String user_id;
    private String to_user_id;
    private String content;
    /**
     * Primitive int, so a comment whose id was never set reads as 0, not null.
     */
    private int cmt_id;
    private String nickname;
    private String head;
    /**
     * Kept as a string; nothing here parses or checks its format.
     */
    private String ctime;
    private String to_nickname;

    /**
     * Stored and returned unchanged through its own getter and setter, like the other fields.
     */
    private String __format;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCmt_id(int cmt_id) {
        this.cmt_id = cmt_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getContent() {
        return content;
    }

    public int getCmt_id() {
        return cmt_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String get__format() {
        return __format;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }
}
