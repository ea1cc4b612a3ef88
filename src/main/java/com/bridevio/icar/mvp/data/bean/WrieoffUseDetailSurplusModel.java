/*
 * Remaining counts for one service: image, name, and total, surplus and occupied counts. All are
 * strings, so comparing or summing them needs parsing first.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 剩余服务次数
 */
public class WrieoffUseDetailSurplusModel implements Serializable {
    private String img;
    private String name;
    private String total_count;
    private String surplus_count;
    private String occupy_count;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getSurplus_count() {
        return surplus_count;
    }

    public String getOccupy_count() {
        return occupy_count;
    }
}
