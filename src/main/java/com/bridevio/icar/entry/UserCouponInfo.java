/*
 * Combines a UserCoupon and a CouponInfo, each built from the string getKeyValue returns for its
 * key, with two share URLs. A JSONException is swallowed, leaving any field not reached at its
 * initial value: empty strings for the URLs and default instances for the two objects.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCouponInfo extends BaseCell {

    private static final long serialVersionUID = -8946760453360030242L;

    public CouponInfo coupon_info = new CouponInfo();
    public UserCoupon user_coupon = new UserCoupon();
    public String share_wechat_url = "", share_qq_url = "";

    public UserCouponInfo(String json) {
        super();
        try {
            JSONObject j = new JSONObject(json);

            user_coupon = new UserCoupon(getKeyValue("user_coupon", j));
            coupon_info = new CouponInfo(getKeyValue("coupon_info", j));
            share_wechat_url = getKeyValue("share_wechat_url", j);
            share_qq_url = getKeyValue("share_qq_url", j);

        } catch (JSONException e) {
        }

    }

    public UserCouponInfo() {
        super();
    }

}
