/*
 * Declares coupon listing and claiming. getBcCouponsList takes a store id, an id and a type and is
 * answered with a CouponReceiveModel, while getBcCoupons takes a store id and a coupon id and is
 * answered with a message string.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponReceiveModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CouponReceiveContact {
    interface view extends BaseView{
        void getBcCouponsListSuccess(CouponReceiveModel couponReceiveModel);
        void getBcCouponsSuccess(String message);
    }

    interface presenter extends BasePresenter {
        void getBcCouponsList(String sstore_id, String id, String type);

        void getBcCoupons(String sstore_id, String coupon_id);
    }
}
