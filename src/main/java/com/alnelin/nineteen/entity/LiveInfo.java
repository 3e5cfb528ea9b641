/*
 * Holds the live data of one user_id as plain fields: ids and names as strings, counters and flags
 * as ints, and an rtmp string, with setters first, getters after and no logic.
 */
package com.alnelin.nineteen.entity;

/**
 * 房间主播信息
 */
public class LiveInfo {

    private String user_id;
    private String head;
    private String nickname;
    /**
     * is_live is an int rather than a boolean; the class assigns no meaning to its values, and an
     * unset int reads as 0.
     */
    private int is_live;
    private int live_count;
    private String zbname;
    /**
     * Kept as text unlike the int counters beside it, so leading zeros or non-digit characters
     * survive unchanged.
     */
    private String live_record_id;
    private int live_zan;
    /**
     * Returned exactly as set; nothing checks that it is a valid rtmp address.
     */
    private String rtmp;
    /**
     * Plain int with no unit given; the class never compares it with other times.
     */
    private int live_time;
    private String live_photo;
    /**
     * A pass-through string like CommentModel's __format, stored and returned unchanged.
     */
    private String __format;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public void setZbname(String zbname) {
        this.zbname = zbname;
    }

    public void setLive_record_id(String live_record_id) {
        this.live_record_id = live_record_id;
    }

    public void setLive_zan(int live_zan) {
        this.live_zan = live_zan;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setLive_time(int live_time) {
        this.live_time = live_time;
    }

    public void setLive_photo(String live_photo) {
        this.live_photo = live_photo;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getLive_count() {
        return live_count;
    }

    public String getZbname() {
        return zbname;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public int getLive_zan() {
        return live_zan;
    }

    public String getRtmp() {
        return rtmp;
    }

    public int getLive_time() {
        return live_time;
    }

    public String getLive_photo() {
        return live_photo;
    }

    public String get__format() {
        return __format;
    }
}
