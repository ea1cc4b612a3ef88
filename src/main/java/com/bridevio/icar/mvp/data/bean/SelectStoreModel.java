/*
 * Read-only store option tied to a goods id, with a name, an address, distance text and a bind
 * flag.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 可选门店
 */
public class SelectStoreModel implements Serializable {
    private String sstore_id;
    private String goods_id;
    private String store_name;
    private String store_address;
    /**
     * Distance is preformatted text, so sorting by it needs parsing.
     */
    private String distance;
    /**
     * If the data has no value, it stays 0, which reads as not bound.
     */
    private int is_bind; // 1 已绑定

    public String getSstore_id() {
        return sstore_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getDistance() {
        return distance;
    }

    public int getIs_bind() {
        return is_bind;
    }
}
