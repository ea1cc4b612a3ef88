package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CouponListContact {
    interface view extends BaseView{
        void  getUserCouponListSuccess(List<CouponListModel> couponListModels);
        void couponExchangeSuccess(String message);
        void couponExchangeFail();
    }

    interface presenter extends BasePresenter {
        /**
         * user_id and type are strings but id is an int. Exchange reports a message on success and
         * nothing on failure.
         */
        void getUserCouponList(String user_id,String type,int id);
        void couponExchange(String coupon_number);
    }
}
