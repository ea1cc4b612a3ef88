/*
 * Mutable entry with a label, an icon resource and an int type, all filled through setters; type
 * stays 0 until set.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 我的服务入口; type says which screen it opens
 */
public class MyServiceItemModel {
    private String name;
    private int res;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
