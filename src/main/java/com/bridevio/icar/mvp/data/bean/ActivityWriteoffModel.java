/*
 * Pairs an int resource id with a text label for one entry row; both stay at their defaults, 0 and
 * null, until the setters run.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 活动核销入口: icon resource and text of one row
 */
public class ActivityWriteoffModel {
    private int resId;
    private String content;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
