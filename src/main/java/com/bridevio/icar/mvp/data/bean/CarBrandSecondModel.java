/*
 * Second level of the vehicle picker: one series row that repeats its brand name beside the series
 * name and series id.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 车型第二级 车系
 */
public class CarBrandSecondModel implements Serializable {
    private String name; // 品牌名
    private String line; // 车系名
    private String line_id;

    public String getName() {
        return name;
    }

    public String getLine() {
        return line;
    }

    public String getLine_id() {
        return line_id;
    }
}
