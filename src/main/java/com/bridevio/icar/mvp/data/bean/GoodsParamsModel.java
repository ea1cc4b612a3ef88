/*
 * Read-only name and value pair for one row of a goods parameter table.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 商品参数
 */
public class GoodsParamsModel implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
