/*
 * Holds a user's basic profile as Strings: ids, nickname, head, is_live_password and a __format
 * value. It is Serializable with no declared serialVersionUID, and both User and ReplayInfo embed
 * one.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String user_id;
    private String room_id;
    private String nickname;
    private String head;
    /**
     * is_live_password is a String here but an int in LiveModel and User, so moving it between
     * these classes needs a parse or a conversion.
     */
    private String is_live_password;
    private String __format;

    public String getHead() {
        return head;
    }

    public String getIs_live_password() {
        return is_live_password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String get__format() {
        return __format;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIs_live_password(String is_live_password) {
        this.is_live_password = is_live_password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }
}
