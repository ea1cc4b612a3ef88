/*
 * Splits a user's coupons into two lists of CouponListModel items; neither list has a default, so
 * each is null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class CouponReceiveModel implements Serializable {

    private List<CouponListModel> available_coupon;

    private List<CouponListModel> received_coupon;

    public List<CouponListModel> getAvailable_coupon() {
        return available_coupon;
    }

    public void setAvailable_coupon(List<CouponListModel> available_coupon) {
        this.available_coupon = available_coupon;
    }

    public List<CouponListModel> getReceived_coupon() {
        return received_coupon;
    }

    public void setReceived_coupon(List<CouponListModel> received_coupon) {
        this.received_coupon = received_coupon;
    }
}
