/*
 * Holder for a set of settings values: two int fields, show_reg_time and close_reg_time, and
 * eighteen strings, many grouped under a share_ prefix, each with a plain getter and setter.
 * Nothing is derived, checked or defaulted beyond Java's own defaults, so an unset int reads as 0
 * and an unset string as null. Unlike AdsModel, CommentModel and IncomeModel in this package, it
 * does not implement Serializable.
 */
package com.alnelin.nineteen.entity;

/**
 * 设置
 */
public class ConfigModel {

    /**
     * Plain int with no unit stated; the two _reg_time values are stored independently, and
     * nothing keeps one before or after the other.
     */
    private int show_reg_time;
    private int close_reg_time;
    /**
     * sns_img_upload and user_head_upload are stored as given, with no format check.
     */
    private String sns_img_upload;
    private String user_head_upload;
    /**
     * The default photo strings are returned as set; an unset one is null, so callers must test
     * for null themselves.
     */
    private String default_live_photo;
    private String default_user_photo;
    /**
     * Stored and returned unchanged; the class gives it no meaning.
     */
    private String igt_token;
    private String check_update_url;
    /**
     * share_room and share_photo stand alone, while room, photo and friend each also get a _cont
     * field and a _title field; friend has no bare share_friend field.
     */
    private String share_room;
    private String share_photo;
    private String share_room_cont;
    private String share_photo_cont;
    private String share_friend_cont;
    private String share_room_title;
    private String share_photo_title;
    private String share_friend_title;
    /**
     * share_app_page and share_app_photo form a separate pair not tied to room, photo or friend.
     */
    private String share_app_page;
    private String share_app_photo;
    /**
     * service_url and service_qq are the last two strings and, like the rest, are stored without
     * checks.
     */
    private String service_url;
    private String service_qq;

    public int getShow_reg_time() {
        return show_reg_time;
    }

    public int getClose_reg_time() {
        return close_reg_time;
    }

    public String getSns_img_upload() {
        return sns_img_upload;
    }

    public String getUser_head_upload() {
        return user_head_upload;
    }

    public String getDefault_live_photo() {
        return default_live_photo;
    }

    public String getDefault_user_photo() {
        return default_user_photo;
    }

    public String getIgt_token() {
        return igt_token;
    }

    public String getCheck_update_url() {
        return check_update_url;
    }

    public String getShare_room() {
        return share_room;
    }

    public String getShare_photo() {
        return share_photo;
    }

    public String getShare_room_cont() {
        return share_room_cont;
    }

    public String getShare_photo_cont() {
        return share_photo_cont;
    }

    public String getShare_friend_cont() {
        return share_friend_cont;
    }

    public String getShare_room_title() {
        return share_room_title;
    }

    public String getShare_photo_title() {
        return share_photo_title;
    }

    public String getShare_friend_title() {
        return share_friend_title;
    }

    public String getShare_app_page() {
        return share_app_page;
    }

    public String getShare_app_photo() {
        return share_app_photo;
    }

    public String getService_url() {
        return service_url;
    }

    public String getService_qq() {
        return service_qq;
    }

    /**
     * Setters only assign their own field; calling one never touches another.
     */
    public void setShow_reg_time(int show_reg_time) {
        this.show_reg_time = show_reg_time;
    }

    public void setClose_reg_time(int close_reg_time) {
        this.close_reg_time = close_reg_time;
    }

    public void setSns_img_upload(String sns_img_upload) {
        this.sns_img_upload = sns_img_upload;
    }

    public void setUser_head_upload(String user_head_upload) {
        this.user_head_upload = user_head_upload;
    }

    public void setDefault_live_photo(String default_live_photo) {
        this.default_live_photo = default_live_photo;
    }

    public void setDefault_user_photo(String default_user_photo) {
        this.default_user_photo = default_user_photo;
    }

    public void setIgt_token(String igt_token) {
        this.igt_token = igt_token;
    }

    public void setCheck_update_url(String check_update_url) {
        this.check_update_url = check_update_url;
    }

    public void setShare_room(String share_room) {
        this.share_room = share_room;
    }

    public void setShare_photo(String share_photo) {
        this.share_photo = share_photo;
    }

    public void setShare_room_cont(String share_room_cont) {
        this.share_room_cont = share_room_cont;
    }

    public void setShare_photo_cont(String share_photo_cont) {
        this.share_photo_cont = share_photo_cont;
    }

    public void setShare_friend_cont(String share_friend_cont) {
        this.share_friend_cont = share_friend_cont;
    }

    public void setShare_room_title(String share_room_title) {
        this.share_room_title = share_room_title;
    }

    public void setShare_photo_title(String share_photo_title) {
        this.share_photo_title = share_photo_title;
    }

    public void setShare_friend_title(String share_friend_title) {
        this.share_friend_title = share_friend_title;
    }

    public void setShare_app_page(String share_app_page) {
        this.share_app_page = share_app_page;
    }

    public void setShare_app_photo(String share_app_photo) {
        this.share_app_photo = share_app_photo;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }
}
