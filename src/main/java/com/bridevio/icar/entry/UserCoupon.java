/*
 * Parses a user's coupon record from a JSON string. Strings are read through getKeyValue, and a
 * nested Coupon is built from the string for the coupon key. select is a plain flag that the
 * parser never sets.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCoupon extends BaseCell {
    public String user_coupon_id,
        /*用户优惠券状态*/
    user_coupon_status,

    user_coupon_status_format,

    user_coupon_price,

    /*兑换支付方式*/
    user_coupon_pay_method, user_coupon_pay_method_format,

    /*有效期限*/
    user_coupon_deadtime = "",

    /*车牌号*/
    car_no,

    order_id;

    public Coupon coupon = new Coupon();

    public boolean select;

    public UserCoupon(String json) {
        super();
        // On a JSONException the rest is skipped silently. Unread fields stay null, except
        // user_coupon_deadtime, which keeps "", and coupon, which keeps its default instance.
        try {
            JSONObject j = new JSONObject(json);
            user_coupon_id = getKeyValue("user_coupon_id", j);
            user_coupon_status = getKeyValue("user_coupon_status", j);
            user_coupon_status_format = getKeyValue(
                    "user_coupon_status_format", j);
            user_coupon_price = getKeyValue("user_coupon_price", j);
            user_coupon_pay_method = getKeyValue("user_coupon_pay_method", j);
            user_coupon_pay_method_format = getKeyValue("user_coupon_pay_method_format", j);
            user_coupon_deadtime = getKeyValue("user_coupon_deadtime", j);
            car_no = getKeyValue("car_no", j);
            order_id = getKeyValue("order_id", j);

            coupon = new Coupon(getKeyValue("coupon", j));
        } catch (JSONException e) {
        }

    }

    public UserCoupon() {
        super();
    }

}
