/*
 * A mutable event record that ChattingSession fills and hands to its observers. Fields an event
 * does not set keep their defaults of 0 or null.
 */
package com.bridevio.im.session;

/**
 * 聊天事件，ChattingSession 发给观察者
 */
public class ChattingSessionInfo {

    private int action;     //事件，见 ChattingSession 的常量
    private String id;      //对方 client_id
    /**
     * The data is a SendReceiveMessage, a ReadMessage, a String or null depending on the action.
     * Check the action before casting.
     */
    private Object data;    //事件数据
    private long date;      //消息时间

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
