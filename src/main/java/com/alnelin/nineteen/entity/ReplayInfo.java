/*
 * Combines a socket_pack string, a ReplayVideoInfo record and a UserInfo user in one object. Each
 * is stored and returned by reference, and each reads null until its setter runs.
 */
package com.alnelin.nineteen.entity;

public class ReplayInfo {

    private String         socket_pack;
    private ReplayVideoInfo live_record;
    private UserInfo        user;

    public ReplayVideoInfo getLive_record() {
        return live_record;
    }

    public String getSocket_pack() {
        return socket_pack;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setLive_record(ReplayVideoInfo live_record) {
        this.live_record = live_record;
    }

    public void setSocket_pack(String socket_pack) {
        this.socket_pack = socket_pack;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
