/*
 * Mutable holder for one store search type name, set by callers.
 */
package com.bridevio.icar.mvp.data.bean;

/**
 * 门店搜索类型
 */
public class SearchStoreTypeModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
