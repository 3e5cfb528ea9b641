/*
 * Mutable bean of two ints, y and width, and two strings, txt and url. The setters store values
 * unchecked, so null strings and negative numbers pass through.
 */
package com.alnelin.nineteen.entity;

public class SendPhotoAnimModel {
    private int y;
    private int width;
    private String txt;
    private String url;

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
