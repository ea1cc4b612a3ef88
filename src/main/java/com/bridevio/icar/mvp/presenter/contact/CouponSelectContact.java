package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CouponListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CouponSelectContact {
    interface view extends BaseView{
        void  getOrderSelectCouponListSuccess(List<CouponListModel> rsList);
    }

    interface presenter extends BasePresenter {
        /**
         * The ids and lists are passed as strings; page is the only int argument.
         */
        void getOrderSelectCouponList(String sstore_id,String services,String card,String service_plan,String user_coupon_id,int page);
    }
}
