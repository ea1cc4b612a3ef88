package com.bridevio.common.observer;

/**
 * What Session and Sessions send to their observers: the event's action code, with its text and data.
 */
public class SessionInfo {

    private int action;
    private String str;
    private Object data;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
