/*
 * Holds one page of the user's coupons with errcode and errmsg; Coord collects each entry's coupon
 * and passes them to Coupon.ConvationCoupon.
 */
package com.bridevio.icar.entry;

import android.content.Context;

import com.bridevio.icar.httprequest.AsyncRequest;

import java.util.ArrayList;

/**
 * 我的卡券列表（一页）
 */
public class UserCouponList {

    public int errcode;
    public String errmsg;
    public ArrayList<UserCoupon> data = new ArrayList<UserCoupon>();

    /**
     * 把各卡券门店的坐标换成高德坐标（结果回来后写回各门店）
     */
    public void Coord(Context context) {
        // Sized to data, one coupon per entry in the same order; an entry with a null coupon adds
        // null.
        ArrayList<Coupon> coupons = new ArrayList<Coupon>(data.size());
        for (UserCoupon user_coupon : data) {
            coupons.add(user_coupon.coupon);
        }
        // Empty callbacks: nothing reports when the conversion finishes or fails.
        Coupon.ConvationCoupon(coupons, new AsyncRequest() {
            @Override
            public void onComplete(Object res) {
            }

            @Override
            public void onFaile(Object res) {
            }
        });
    }
}
