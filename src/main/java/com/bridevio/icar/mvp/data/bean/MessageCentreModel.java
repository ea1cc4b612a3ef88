/*
 * Mutable entry for the message centre list with a title, preview text, icon resource, read flag
 * and type code, all filled by callers through setters.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 消息中心入口 (系统通知/系统公告)
 */
public class MessageCentreModel {
    private String title;
    private String content;
    private int res;
    private boolean isRead;
    /**
     * Type values are not defined here; the code that builds the entries decides them.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
