/*
 * Holds live-stream entry data in private fields, each read by a get method and written by a
 * matching set method with no checks, so any value, including null for the strings, is stored as
 * given. The class is Serializable and declares no serialVersionUID, so the JVM derives one from
 * the class shape; adding, removing or retyping a field changes that value, and older serialized
 * copies can then no longer be read back.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

/**
 * 直播明星列表
 */

public class LiveModel implements Serializable{
    private String __format;
    private String head;
    /**
     * is_live and is_live_password are plain ints rather than booleans, so any int value is kept;
     * on an instance whose setters were never called, every int field reads 0 and every String
     * field reads null.
     */
    private int is_live;
    private int is_live_password;
    private int live_count;
    private String live_photo;
    private int live_record_id;
    private int live_time;
    private int live_zan;
    private String nickname;
    private String room_id;
    private String rtmp;
    /**
     * starttime is held as a String while live_time is an int, so the two cannot be compared or
     * combined without converting one of them first.
     */
    private String starttime;
    private String user_id;
    private String zbname;

    public String getHead() {
        return head;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getIs_live_password() {
        return is_live_password;
    }

    public int getLive_count() {
        return live_count;
    }

    public String getLive_photo() {
        return live_photo;
    }

    public int getLive_record_id() {
        return live_record_id;
    }

    public int getLive_time() {
        return live_time;
    }

    public int getLive_zan() {
        return live_zan;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZbname() {
        return zbname;
    }

    /**
     * The double underscore is part of the field name, so this getter and set__format keep it as
     * well.
     */
    public String get__format() {
        return __format;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setIs_live_password(int is_live_password) {
        this.is_live_password = is_live_password;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public void setLive_photo(String live_photo) {
        this.live_photo = live_photo;
    }

    public void setLive_record_id(int live_record_id) {
        this.live_record_id = live_record_id;
    }

    public void setLive_time(int live_time) {
        this.live_time = live_time;
    }

    public void setLive_zan(int live_zan) {
        this.live_zan = live_zan;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZbname(String zbname) {
        this.zbname = zbname;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }
}
