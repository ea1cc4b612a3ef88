/*
 * Declares one request for a service plan order's details by order_id. It is answered by a success
 * callback with a MyServicePlanDetailModel, or by orderDetailFail.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 服务套餐详情
 */

public interface MyServicePlanDetailContact {

    interface view extends BaseView{
          //服务套餐详情
        void getUserPackagesOrderInfoSuccess(MyServicePlanDetailModel myServicePlanDetailModel);
        /**
         * Takes no argument, so the view gets no reason for the failure.
         */
        void orderDetailFail();

    }
    interface presenter extends BasePresenter {
          /**
           * order_id is passed as a String.
           */
          void getUserPackagesOrderInfo(String order_id);
    }

}
