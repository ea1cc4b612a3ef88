/*
 * A serializable holder for goods sent in a chat, made only of String fields with plain getters
 * and setters. No serialVersionUID is declared, so Java derives one from the class shape. Adding,
 * removing or retyping a field changes that id, and objects serialized before the change then fail
 * to read back.
 */
package com.bridevio.im.entity;

import java.io.Serializable;

/**
 * 聊天中发送的商品信息
 */
public class CommodityData implements Serializable {

    /**
     * Every field is null until it is set. The setters store what they are given without any
     * checks.
     */
    private String goods_id;    //商品ID
    private String spu_id;
    private String spec_id;    //规格ID
    private String goods_name;    //商品名称
    /**
     * The price is stored as text, so no rounding or number formatting happens in this class.
     */
    private String goods_price;    //商品价格
    private String goods_image;    //商品图片
    private String goods_url;    //商品H5地址
    /**
     * The type is also text, so callers compare it as the strings "1" and "2".
     */
    private String commodity_type;    //1代理商品 2自营
    private String shop_id;    //店铺ID
    private String shop_name;    //店铺名称
    private String shop_phone;    //店铺电话
    private String shop_icon;    //店铺图标

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpu_id() {
        return spu_id;
    }

    public void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getCommodity_type() {
        return commodity_type;
    }

    public void setCommodity_type(String commodity_type) {
        this.commodity_type = commodity_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }
}
