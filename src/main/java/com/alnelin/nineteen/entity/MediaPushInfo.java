/*
 * Groups the fields that describe where and how a stream is pushed: a host, two publish strings, a
 * token, an int publish_type and a nested PushParams object. Every field is private, with a plain
 * getter and setter that store and return exactly what they are given.
 */
package com.alnelin.nineteen.entity;

public class MediaPushInfo {

    private String host;
    /**
     * getPublish_param returns the same PushParams reference that was set, so changes made through
     * that reference show up in this object too.
     */
    private PushParams publish_param;
    private String publish_push;
    private int publish_type;
    private String publish_url;             //推流地址
    private String token;

    public String getHost() {
        return host;
    }

    public PushParams getPublish_param() {
        return publish_param;
    }

    public String getPublish_push() {
        return publish_push;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public String getPublish_url() {
        return publish_url;
    }

    public String getToken() {
        return token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPublish_param(PushParams publish_param) {
        this.publish_param = publish_param;
    }

    public void setPublish_push(String publish_push) {
        this.publish_push = publish_push;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public void setPublish_url(String publish_url) {
        this.publish_url = publish_url;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
