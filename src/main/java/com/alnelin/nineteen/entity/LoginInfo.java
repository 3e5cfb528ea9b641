/*
 * Carries a logged-in user's identity fields, which the constructors set, plus a result code and
 * message that only the setters fill in. Unlike several other entity classes here, it is not
 * Serializable.
 */
package com.alnelin.nineteen.entity;

/**
 * 用户登录信息
 */

public class LoginInfo {
    /**
     * No constructor assigns code or message, so they read 0 and null until setCode and setMessage
     * are called.
     */
    private int code;                   //返回码
    private String user_hex;            //用户房间号
    private String userid;              //用户ID
    private String ufaceurl;            //用户头像
    private String nickname;            //用户昵称
    private String account;             //用户账号

    private String message;             //返回消息

    /**
     * There is no no-argument constructor, so every instance needs these four values; this form
     * forwards to the five-argument one with account set to null.
     */
    public LoginInfo(String user_hex, String userid, String ufaceurl, String nickname) {
        this(user_hex, userid, ufaceurl, nickname, null);
    }

    public LoginInfo(String user_hex, String userid, String ufaceurl, String nickname, String account) {
        this.user_hex = user_hex;
        this.userid = userid;
        this.ufaceurl = ufaceurl;
        this.nickname = nickname;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The accessor pair is spelled getNickName and setNickName with a capital N, although the
     * field is nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public String getUfaceurl() {
        return ufaceurl;
    }

    public String getUser_hex() {
        return user_hex;
    }

    public String getUserid() {
        return userid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setUfaceurl(String ufaceurl) {
        this.ufaceurl = ufaceurl;
    }

    public void setUser_hex(String user_hex) {
        this.user_hex = user_hex;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
