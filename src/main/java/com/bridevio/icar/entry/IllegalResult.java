/*
 * A read-only, Serializable record of one traffic violation; every field is a string as received,
 * including the fine and the points, so parse them before summing.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 违章记录: when, what, where, the fine and the points.
 */
public class IllegalResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String data_time;

    private String info;

    private String address;

    private String money;

    private String score;

    public String getData_time() {
        return data_time;
    }

    public String getInfo() {
        return info;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public String getScore() {
        return score;
    }
}
