/*
 * Holds the recording fields that ReplayInfo nests: times, live and playback counts, nickname,
 * photo, zbname and a video URL. It mirrors MinePlayBackModel, but keeps id as a String and has no
 * user_id, head or token fields. Getters and setters pass values through with no checks.
 */
package com.alnelin.nineteen.entity;

public class ReplayVideoInfo {

    private String id;
    /**
     * starttime and endtime are ints that read 0 until set, and each is stored on its own,
     * independent of the other.
     */
    private int starttime;
    private int endtime;
    private int live_views;
    private int live_zan;

    /**
     * nickname is the only user-related field in this class; ReplayInfo holds a separate UserInfo
     * alongside it.
     */
    private String nickname;

    private String live_photo;
    /**
     * playback_views and playback_zan are kept apart from live_views and live_zan; no method here
     * combines the two pairs.
     */
    private int playback_views;
    private int playback_zan;

    private String zbname;
    private String __format;
    private String video_url;

    public int getEndtime() {
        return endtime;
    }

    public String getId() {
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

    public void setId(String id) {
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
