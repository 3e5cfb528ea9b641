/*
 * Mutable bean for one chat message: nickname, user id, text and an int message type whose values
 * are interpreted by callers.
 */
package com.alnelin.nineteen.entity;

public class ChatInfo {
    private String nickname;
    private String user_id;
    private String msg;
    /**
     * No values are defined or checked here, and the setter stores any int.
     */
    private int msgtype;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }
}
