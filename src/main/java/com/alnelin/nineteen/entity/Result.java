/*
 * Response wrapper handed to result callbacks. The follow callbacks treat code 0 as success and
 * show msg otherwise. data is a plain Object, so readers cast it to whatever onHandleJSON
 * returned.
 */
package com.alnelin.nineteen.entity;

import com.squareup.okhttp.Headers;

/**
 * 接口返回结果: code/msg 来自返回的 JSON, data 是 onHandleJSON 解析后的对象
 */
public class Result {
    private int code;
    private String msg;
    private Object data;
    /**
     * The call's OkHttp response headers, or null until setmHeader is called.
     */
    private Headers mHeader;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Headers getmHeader() {
        return mHeader;
    }

    public void setmHeader(Headers mHeader) {
        this.mHeader = mHeader;
    }
}
