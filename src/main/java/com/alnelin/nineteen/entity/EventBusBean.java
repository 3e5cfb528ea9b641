/*
 * Pairs a message string with any object; mObject is typed Object, so a reader must cast it to
 * whatever the sender stored.
 */
package com.alnelin.nineteen.entity;

public class EventBusBean {
    private String mMsg;
    private Object mObject;

    public String getmMsg() {
        return mMsg;
    }

    public Object getmObject() {
        return mObject;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }
}
