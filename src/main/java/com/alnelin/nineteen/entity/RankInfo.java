/*
 * Holds a user_id, nickname, head and an int live_zan for each entry. The class has no ordering or
 * comparison of its own, so any ranking by live_zan has to be done by the code that builds the
 * list.
 */
package com.alnelin.nineteen.entity;

public class RankInfo {

    private String user_id;
    private String nickname;
    private String head;
    private int live_zan;

    public String getHead() {
        return head;
    }

    public int getLive_zan() {
        return live_zan;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLive_zan(int live_zan) {
        this.live_zan = live_zan;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
