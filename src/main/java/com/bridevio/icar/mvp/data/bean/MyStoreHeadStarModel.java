/*
 * Holds one goods entry as a bean of six strings: id, name, logo, add time, category id and price.
 * Nothing is computed or checked. Each getter returns what its setter stored, and an unset field
 * reads as null.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MyStoreHeadStarModel implements Serializable {
    private String goods_id;
    private String goods_name;
    private String s_logo;
    private String add_time;
    private String cate_id;
    /**
     * The price is text, so a caller must parse it before comparing or summing prices, and a null
     * or empty value needs handling first.
     */
    private String the_price;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getThe_price() {
        return the_price;
    }

    public void setThe_price(String the_price) {
        this.the_price = the_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getS_logo() {
        return s_logo;
    }

    public void setS_logo(String s_logo) {
        this.s_logo = s_logo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
