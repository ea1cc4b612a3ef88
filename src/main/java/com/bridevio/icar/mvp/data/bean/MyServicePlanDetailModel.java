/*
 * Holds the full detail of one service plan order: goods, store, buyer, amounts, times, status and
 * type. Nearly all fields are Strings; the only exception is a long countdown. Five int constants
 * name the order_status codes. Fields sit in two groups, one before the getters and one after, and
 * each has a plain getter and setter with no checks or derived values.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

public class MyServicePlanDetailModel implements Serializable {

    /**
     * These constants are ints, while order_status is a String, so a match needs a conversion. For
     * example, Integer.parseInt("9") equals ORDER_STATUS_USED, but a null or non-numeric status
     * makes parseInt throw NumberFormatException. Calling equals on the String with a constant
     * never matches.
     */
    public static final int ORDER_STATUS_NO_PAY = 0;
    public static final int ORDER_STATUS_PAID = 1;
    public static final int ORDER_STATUS_USED = 9;
    /**
     * Cancelled is 100 and expired is 99, so any code that treats statuses as ordered numbers sees
     * cancelled as the larger of the two.
     */
    public static final int ORDER_STATUS_CANCEL = 100;
    public static final int ORDER_STATUS_EXPIRED = 99;

    //在线支付：未付款(待付款) 已付款(待服务) 已过期 已使用
// （ 0：未付款 1：已付款 9：已使用 99：已过期 100：已取消）
    private String order_no;//订单号
    private String goods_name;//商品名称
    private String sstore_address;//订单产生门店
    private String goods_img_url;//商品封面
    /**
     * Money values are Strings, so any sum or comparison needs parsing first. As text, "9.90"
     * compares greater than "10.00".
     */
    private String pay_amount;//实付金额
    private String coupon_money;//优惠金额
    /**
     * price and original_price are separate fields with separate accessors, and nothing here
     * copies one into the other.
     */
    private String price;//商品原价

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    private String original_price;//商品原价

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSstore_address() {
        return sstore_address;
    }

    public void setSstore_address(String sstore_address) {
        this.sstore_address = sstore_address;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public void setGoods_img_url(String goods_img_url) {
        this.goods_img_url = goods_img_url;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    /**
     * The only numeric field in the class; it reads 0 when unset, and no method here does any time
     * arithmetic with it.
     */
    public long getOrder_count_down() {
        return order_count_down;
    }

    public void setOrder_count_down(long order_count_down) {
        this.order_count_down = order_count_down;
    }

    public String getOrder_status_trans() {
        return order_status_trans;
    }

    public void setOrder_status_trans(String order_status_trans) {
        this.order_status_trans = order_status_trans;
    }

    public String getSstore_name() {
        return sstore_name;
    }

    public void setSstore_name(String sstore_name) {
        this.sstore_name = sstore_name;
    }

    /**
     * Returns null when never set, so check for null before parsing the value against the int
     * constants.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getSstore_phone() {
        return sstore_phone;
    }

    public void setSstore_phone(String sstore_phone) {
        this.sstore_phone = sstore_phone;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getSstore_id() {
        return sstore_id;
    }

    public void setSstore_id(String sstore_id) {
        this.sstore_id = sstore_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * This second group of fields is as visible to the getters above as the fields at the top,
     * because Java does not depend on where fields are declared in a class.
     */
    private String buyer_phone;//购买人电话
    private String buyer_name;//购买人姓名
    private String goods_count;//下单数量
    private String order_time;//下单时间
    private long order_count_down;//消费券过期时间
    private String order_status_trans;//消费券商品状态文案 可期服务直销订单：待付款（剩余时间：14 分 29 秒）
    private String sstore_name;//订单被使用的门店名称
    private String order_status;//订单总状态（0：未付款 1：已付款 9：已使用 99：已过期 100：已取消）
    private String sstore_phone;//订单被使用的门店电话
    private String order_amount;//订单应付金额（包含优惠和支付金额
    private String car_no;//购买人车牌,展示需隐藏部分明文
    private String sstore_id;//订单被使用的门店 ID
    private String order_id;//订单 ID
    private String order_type;//订单类型

}
