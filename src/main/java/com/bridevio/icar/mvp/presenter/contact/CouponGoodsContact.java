/*
 * Extends ScanContact with a request for a coupon goods tag, keyed by store id and received-coupon
 * id and answered with a CouponGoodsTagModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponGoodsTagModel;

public interface CouponGoodsContact {
    interface view extends ScanContact.view{
        void getCouponGoodsTagSuccess(CouponGoodsTagModel couponGoodsTagModel);
    }

    interface presenter extends ScanContact.presenter{
        void getCouponGoodsTag(String sstore_id, String user_receive_coupon_id);
    }
}
