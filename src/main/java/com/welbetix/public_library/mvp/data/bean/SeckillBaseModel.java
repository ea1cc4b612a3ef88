/*
 * Holds seckill activity state: the status code, the current end and next start times, a page
 * address, activity id, and price, stock and purchase limit. It extends BaseModel, so it is
 * Serializable through both BaseModel and its own clause. Accessors pass values through unchanged
 * and toString prints every field; ints and longs default to 0, strings to null.
 */
package com.welbetix.public_library.mvp.data.bean;

import java.io.Serializable;

public class SeckillBaseModel extends BaseModel implements Serializable {

    /**
     * A fresh instance has seckill_status 0, which equals none of these three constants, so the
     * status must be set before it can match one.
     */
    public static final int NEXT_ACTIVITY = 1;
    public static final int THIS_ACTIVITY = 2;
    public static final int NOT_ACTIVITY = 3;

    private int seckill_status; // 秒杀活动状态 1,下一场活动; 2.当前活动进行中; 3.没有活动;
    /**
     * Times are longs stored exactly as given; this class fixes no unit or time zone and never
     * compares them with the clock.
     */
    private long this_seckill_end_time; // 本场秒杀结束时间
    private long next_seckill_start_time; // 下一场秒杀开始时间
    private String activity_h5_url;// 秒杀h5地址
    private String activity_id; // 秒杀活动id
    /**
     * goods_is_seckill and has_next are int flags with no values defined here; both read 0 until
     * set.
     */
    private int goods_is_seckill; // 广告位活动商品是否为秒杀商品
    /**
     * Price is held as a string, so no floating-point rounding happens here; the stock and limit
     * beside it are ints.
     */
    private String seckill_price;// 秒杀价格
    private int seckill_stock; // 秒杀库存
    private int seckill_limit_buy; // 秒杀限购数量
    private int has_next;// 是否有下一场

    public int getSeckill_status() {
        return seckill_status;
    }

    public void setSeckill_status(int seckill_status) {
        this.seckill_status = seckill_status;
    }

    public long getThis_seckill_end_time() {
        return this_seckill_end_time;
    }

    public void setThis_seckill_end_time(long this_seckill_end_time) {
        this.this_seckill_end_time = this_seckill_end_time;
    }

    public long getNext_seckill_start_time() {
        return next_seckill_start_time;
    }

    public void setNext_seckill_start_time(long next_seckill_start_time) {
        this.next_seckill_start_time = next_seckill_start_time;
    }

    public String getActivity_h5_url() {
        return activity_h5_url;
    }

    public void setActivity_h5_url(String activity_h5_url) {
        this.activity_h5_url = activity_h5_url;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getGoods_is_seckill() {
        return goods_is_seckill;
    }

    public void setGoods_is_seckill(int goods_is_seckill) {
        this.goods_is_seckill = goods_is_seckill;
    }

    public String getSeckill_price() {
        return seckill_price;
    }

    public void setSeckill_price(String seckill_price) {
        this.seckill_price = seckill_price;
    }

    public int getSeckill_stock() {
        return seckill_stock;
    }

    public void setSeckill_stock(int seckill_stock) {
        this.seckill_stock = seckill_stock;
    }

    public int getSeckill_limit_buy() {
        return seckill_limit_buy;
    }

    public void setSeckill_limit_buy(int seckill_limit_buy) {
        this.seckill_limit_buy = seckill_limit_buy;
    }

    public int getHas_next() {
        return has_next;
    }

    public void setHas_next(int has_next) {
        this.has_next = has_next;
    }

    /**
     * Includes every field, in declaration order.
     */
    @Override
    public String toString() {
        return "SeckillBaseModel{" +
                "seckill_status=" + seckill_status +
                ", this_seckill_end_time=" + this_seckill_end_time +
                ", next_seckill_start_time=" + next_seckill_start_time +
                ", activity_h5_url='" + activity_h5_url + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", goods_is_seckill=" + goods_is_seckill +
                ", seckill_price='" + seckill_price + '\'' +
                ", seckill_stock=" + seckill_stock +
                ", seckill_limit_buy=" + seckill_limit_buy +
                ", has_next=" + has_next +
                '}';
    }
}
