/*
 * Holds a single search term; the setter lets callers build entries locally as well as from data.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 商品搜索历史
 */
public class GoodsSearchModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
