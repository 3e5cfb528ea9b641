/*
 * Holds the room user id, room nickname and live password as three strings with getters and
 * setters, and performs no check itself.
 */
package com.alnelin.nineteen.entity;

/**
 * 监测是否有密码
 */
public class CheckRoomModel {
    private String room_user_id;
    private String room_nick;
    /**
     * Kept and returned exactly as set; the class never compares or hides it.
     */
    private String live_password;

    public String getLive_password() {
        return live_password;
    }

    public String getRoom_nick() {
        return room_nick;
    }

    public String getRoom_user_id() {
        return room_user_id;
    }

    public void setLive_password(String live_password) {
        this.live_password = live_password;
    }

    public void setRoom_nick(String room_nick) {
        this.room_nick = room_nick;
    }

    public void setRoom_user_id(String room_user_id) {
        this.room_user_id = room_user_id;
    }
}
