/*
 * Holds one main service category name, read-only.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 主营服务
 */
public class MainServicesModel implements Serializable {
    private String cate_name;

    public String getCate_name() {
        return cate_name;
    }
}
