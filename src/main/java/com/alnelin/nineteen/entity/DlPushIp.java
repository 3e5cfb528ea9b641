/*
 * Holds a type string and two string arrays, sug and bak; the getters return the stored arrays
 * themselves, so changing an element changes this object.
 */
package com.alnelin.nineteen.entity;

public class DlPushIp {
    private String type;
    private String[] sug;
    private String[] bak;

    public String[] getBak() {
        return bak;
    }

    public String[] getSug() {
        return sug;
    }

    public String getType() {
        return type;
    }

    public void setBak(String[] bak) {
        this.bak = bak;
    }

    public void setSug(String[] sug) {
        this.sug = sug;
    }

    public void setType(String type) {
        this.type = type;
    }
}
