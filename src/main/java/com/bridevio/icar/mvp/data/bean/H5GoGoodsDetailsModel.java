/*
 * Parameters a web page passes to open goods details: the store id as an int, and the goods type,
 * goods id and spu id as text.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * H5 跳转商品详情的参数
 */
public class H5GoGoodsDetailsModel implements Serializable {
    private int sstore_id;
    private String goods_type;
    private String goods_id;
    private String spu_id;

    public int getSstore_id() {
        return sstore_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSpu_id() {
        return spu_id;
    }
}
