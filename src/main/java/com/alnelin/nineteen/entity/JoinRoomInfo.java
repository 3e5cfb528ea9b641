/*
 * Holds the data for one room: viewer counts, room and user ids, flags kept as ints, a nested
 * LiveInfo, a MediaPushInfo, a list of UserInfo and several strings, all with plain setters and
 * getters and no logic.
 */
package com.alnelin.nineteen.entity;

import java.util.List;

/**
 * 直播间信息
 */
public class JoinRoomInfo {

    //累计观看人数
    private int viewer_all;
    //在看人数
    private int viewer_now;
    /**
     * room_id, room_user_id and user_id are three separate strings; nothing here ties room_user_id
     * to live.getUser_id().
     */
    private String room_id;
    /**
     * is_myroom and is_send_init are ints, not booleans; the class gives their values no meaning,
     * and an unset one reads as 0.
     */
    private int is_myroom;
    private int is_send_init;
    private String room_user_id;
    /**
     * Nested object held by reference and null until setLive is called; publish_conf below works
     * the same way.
     */
    private LiveInfo live;
    // single-letter fields named after the response keys
    private String h;
    private MediaPushInfo publish_conf;
    private String p;
    private String e;
    private String chatdo;
    /**
     * The list is stored and returned as the same object, so adding to what getUserList returns
     * changes this instance; it is null if never set.
     */
    private List<UserInfo> userList;
    private String user_id;

    /**
     * Each setter only assigns its own field, so viewer_all and viewer_now can be set to any pair
     * of values.
     */
    public void setViewer_all(int viewer_all) {
        this.viewer_all = viewer_all;
    }

    public void setViewer_now(int viewer_now) {
        this.viewer_now = viewer_now;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setIs_myroom(int is_myroom) {
        this.is_myroom = is_myroom;
    }

    public void setIs_send_init(int is_send_init) {
        this.is_send_init = is_send_init;
    }

    public void setRoom_user_id(String room_user_id) {
        this.room_user_id = room_user_id;
    }

    public void setLive(LiveInfo live) {
        this.live = live;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setPublish_conf(MediaPushInfo publish_conf) {
        this.publish_conf = publish_conf;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setChatdo(String chatdo) {
        this.chatdo = chatdo;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getViewer_all() {
        return viewer_all;
    }

    public int getViewer_now() {
        return viewer_now;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getIs_myroom() {
        return is_myroom;
    }

    public int getIs_send_init() {
        return is_send_init;
    }

    public String getRoom_user_id() {
        return room_user_id;
    }

    public LiveInfo getLive() {
        return live;
    }

    public String getH() {
        return h;
    }

    public MediaPushInfo getPublish_conf() {
        return publish_conf;
    }

    public String getP() {
        return p;
    }

    public String getE() {
        return e;
    }

    public String getChatdo() {
        return chatdo;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public String getUser_id() {
        return user_id;
    }
}
