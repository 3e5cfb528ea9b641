/*
 * Serializable holder for one ad image entry: a type string, an image string and a redirect
 * parameter, each with a plain getter and setter.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

/**
 * 广告图
 */
public class AdsModel implements Serializable{
    /**
     * 类型
     */
    public static final String TYPE_MONEY = "mymoney";
    /**
     * String constants that callers can compare with ad_type; nothing here forces ad_type to be
     * one of them.
     */
    public static final String TYPE_PHOTO_DETAIL = "photodetail";
    public static final String TYPE_ROOM = "room";
    public static final String TYPE_WEB = "webview";

    private String ad_type;
    private String img;
    private String redirect_param;

    public String getAd_type() {
        return ad_type;
    }

    public String getImg() {
        return img;
    }

    public String getRedirect_param() {
        return redirect_param;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRedirect_param(String redirect_param) {
        this.redirect_param = redirect_param;
    }
}
