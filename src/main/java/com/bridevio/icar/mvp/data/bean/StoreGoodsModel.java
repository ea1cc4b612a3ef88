/*
 * Read-only goods card in a store topic: goods, spu and spec ids, a type, a name, an image, and
 * the current and original prices.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * 门店专题商品
 */
public class StoreGoodsModel implements Serializable {
    private String goods_id;
    private String goods_type;
    private String spu_id;
    private String spec_id;
    private String goods_name;
    private String goods_img_url;
    /**
     * Prices are text meant for display.
     */
    private String goods_price;
    private String goods_original_price;
    /**
     * This is a String flag, so compare it with "1" using equals rather than ==; it is null when
     * absent.
     */
    private String is_sold_out; // "1" 已售罄

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_original_price() {
        return goods_original_price;
    }

    public String getIs_sold_out() {
        return is_sold_out;
    }
}
