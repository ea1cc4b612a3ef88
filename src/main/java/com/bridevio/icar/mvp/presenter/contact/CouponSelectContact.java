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
         * totalPrice and the id lists are passed as strings; tag is the only int argument.
         */
        void getOrderSelectCouponList(String user_id,String user_car_id,String totalPrice,String carpartsIds,String storeIds,int tag);
    }
}
