/*
 * Describes one photo post: ids, the poster's nickname and head, an image, text, a creation time,
 * and photo_zan and cmt_num values. Despite its name, the class holds a single item; NewLiveModel
 * keeps a list of them and NewDetailModel keeps one. Every getter and setter passes its value
 * through unchanged.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

public class PhotoList implements Serializable {

    /**
     * id is the only int field; every other field, ctime included, is a String, so an unset
     * instance has id 0 and null everywhere else.
     */
    private int id;
    private String user_id;
    private String room_id;
    private String nickname;
    private String head;
    private String img;
    private String text;
    private String ctime;
    /**
     * photo_zan and cmt_num are Strings rather than ints, so any arithmetic on them has to parse
     * them first and handle null or non-numeric text.
     */
    private String photo_zan;
    private String cmt_num;
    private String __format;

    public String getCmt_num() {
        return cmt_num;
    }

    public String getCtime() {
        return ctime;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto_zan() {
        return photo_zan;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getText() {
        return text;
    }

    public String getUser_id() {
        return user_id;
    }

    public String get__format() {
        return __format;
    }

    public void setCmt_num(String cmt_num) {
        this.cmt_num = cmt_num;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto_zan(String photo_zan) {
        this.photo_zan = photo_zan;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set__format(String __format) {
        this.__format = __format;
    }
}
