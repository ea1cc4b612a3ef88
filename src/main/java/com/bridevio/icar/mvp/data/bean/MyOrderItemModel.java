/*
 * Mutable entry row with a label, an icon resource and a badge count, all set by callers; the
 * count starts at 0.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 我的订单入口: name, icon and count badge
 */
public class MyOrderItemModel {
    private String name;
    private int res;
    private int status_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getStatus_count() {
        return status_count;
    }

    /**
     * This class is separate from MyOrderCountModel, so a count has to be copied in here before it
     * can be shown.
     */
    public void setStatus_count(int status_count) {
        this.status_count = status_count;
    }
}
