/*
 * Holds one played-back recording: a numeric id and times, view and zan counts, the owner's user
 * fields, a token and a video URL. Each field has a getter and a setter that store and return the
 * value with no checks. The class is not Serializable. ReplayVideoInfo carries a similar set of
 * fields, with some of their types differing.
 */
package com.alnelin.nineteen.entity;

/**
 * 我的回播
 */

public class MinePlayBackModel {

    /**
     * id is an int here, while ReplayVideoInfo keeps id as a String, so copying an id between the
     * two classes needs a conversion.
     */
    private int id;
    /**
     * starttime and endtime are ints, unlike LiveModel, where starttime is a String; on an unset
     * instance both read 0.
     */
    private int starttime;
    private int endtime;
    /**
     * The live_ pair and the playback_ pair below are separate fields; no method here sums them or
     * links one to the other.
     */
    private int live_views;
    private int live_zan;
    private String user_id;
    private String nickname;
    private String head;
    private String live_photo;
    private int playback_views;
    private int playback_zan;
    private String token;
    private String zbname;
    private String __format;
    private String video_url;

    public int getEndtime() {
        return endtime;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getLive_photo() {
        return live_photo;
    }

    public int getLive_views() {
        return live_views;
    }

    public int getLive_zan() {
        return live_zan;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlayback_views() {
        return playback_views;
    }

    public int getPlayback_zan() {
        return playback_zan;
    }

    public int getStarttime() {
        return starttime;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getZbname() {
        return zbname;
    }

    public String get__format() {
        return __format;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLive_photo(String live_photo) {
        this.live_photo = live_photo;
    }

    public void setLive_views(int live_views) {
        this.live_views = live_views;
    }

    public void setLive_zan(int live_zan) {
        this.live_zan = live_zan;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayback_views(int playback_views) {
        this.playback_views = playback_views;
    }

    public void setPlayback_zan(int playback_zan) {
        this.playback_zan = playback_zan;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setZbname(String zbname) {
        this.zbname = zbname;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }
}
