/*
 * Holds the result of submitting an order as Serializable state: order id, price and status, a
 * zero-price-purchase flag, a store id, the purchased goods and coupon details. Every accessor
 * only stores or returns a field, with no checks or conversions. The goods and coupon records are
 * non-static inner classes, so each instance is bound to an enclosing EstablishOrderModel, is
 * created from outside as outer.new PickCarGoods(), and serializing one also serializes its
 * enclosing object. No serialVersionUID is declared, so adding, removing or renaming a field
 * changes the computed default id, and objects serialized before the change no longer deserialize.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EstablishOrderModel implements Serializable{
    /**
     * 是否有0元购       0：没有；1：有
     */
    private int is_zero_purchase;

    /**
    维修商家id
     */
    private int wechat_sstore_id;

    /**
     * 购买商品
     */
    private List<PickCarGoods> pick_car_goods = new ArrayList<>();

    /**
     * Numeric id held as an int, unlike the String ids in PickCarGoods.
     */
    private int order_id;

    /**
     * The price is kept as text and never parsed here, so its format and rounding are whatever the
     * setter was given.
     */
    private String order_price;

    /**
     * 提交订单优惠券信息
     */
    private CouponInfoModel coupon_info;

    private String order_status;

    /**
     * Stored separately from order_status; setting one never updates the other.
     */
    private String order_status_format;


    /**
     * Both values are Strings, so callers must parse them before any arithmetic; the coupon_info
     * field stays null until setCoupon_info is called.
     */
    public class CouponInfoModel implements Serializable{

        /**
         * 可用优惠券个数
         */
        private String usable_coupon_num;
        /**
         * 选中的优惠券价格
         */
        private String selected_coupon_price;

        public String getUsable_coupon_num() {
            return usable_coupon_num;
        }

        public void setUsable_coupon_num(String usable_coupon_num) {
            this.usable_coupon_num = usable_coupon_num;
        }

        public String getSelected_coupon_price() {
            return selected_coupon_price;
        }

        public void setSelected_coupon_price(String selected_coupon_price) {
            this.selected_coupon_price = selected_coupon_price;
        }
    }


    /**
     * 上门服务——提交订单使用的商品基本属性
     */
    public class PickCarGoods implements Serializable{
        /**
         * 商品  id
         */
        private String goods_id;

        /**
         * 商品 名字
         */
        private String v_goods_name;

        /**
         * 服务项目
         */
        private String spec_name;

        /**
         * 服务金额
         */
        private String sale_price;
        /**
         * 订单编号
         */
        private String order_sn;
        /**
         * 单位
         */
        private String v_goods_unit;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getV_goods_name() {
            return v_goods_name;
        }

        public void setV_goods_name(String v_goods_name) {
            this.v_goods_name = v_goods_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getV_goods_unit() {
            return v_goods_unit;
        }

        public void setV_goods_unit(String v_goods_unit) {
            this.v_goods_unit = v_goods_unit;
        }
    }

    public CouponInfoModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouponInfoModel coupon_info) {
        this.coupon_info = coupon_info;
    }


    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * 是否有0元购       0：没有；1：有
     */
    public int getIs_zero_purchase() {
        return is_zero_purchase;
    }

    /**
     * 是否有0元购       0：没有；1：有
     */
    public void setIs_zero_purchase(int is_zero_purchase) {
        this.is_zero_purchase = is_zero_purchase;
    }

    /**
     * Returns the live list, not a copy, so items the caller adds change this model; it is
     * non-null by default because the field starts as an empty ArrayList, but
     * setPick_car_goods(null) makes it null.
     */
    public List<PickCarGoods> getPick_car_goods() {
        return pick_car_goods;
    }

    public int getWechat_sstore_id() {
        return wechat_sstore_id;
    }

    public void setWechat_sstore_id(int wechat_sstore_id) {
        this.wechat_sstore_id = wechat_sstore_id;
    }

    /**
     * Stores the given list itself rather than copying it, replacing the initial empty list.
     */
    public void setPick_car_goods(List<PickCarGoods> pick_car_goods) {
        this.pick_car_goods = pick_car_goods;
    }

    public String getOrder_status_format() {
        return order_status_format;
    }

    public void setOrder_status_format(String order_status_format) {
        this.order_status_format = order_status_format;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    /**
     * Returns 0 when the id was never set, so an unset id cannot be told apart from an explicit 0.
     */
    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
