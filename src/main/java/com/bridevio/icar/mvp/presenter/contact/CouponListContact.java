package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CouponListContact {
    interface view extends BaseView{
        void  getUserCouponListSuccess(List<CouponListModel> couponListModels);
        void couponExchangeSuccess(String status);
        void couponExchangeFail();
    }

    interface presenter extends BasePresenter {
        /**
         * sstore_id and my_coupon_status are strings but page is an int. Exchange reports a message on success and
         * nothing on failure.
         */
        void getUserCouponList(String sstore_id,String my_coupon_status,int page);
        void couponExchange(String coupon_number);
    }
}
