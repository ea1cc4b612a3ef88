/*
 * Declares one request for a paid service plan order's details, keyed by a type and an order id.
 * It is answered by a MyServicePlanDetailOtherModel on success, or by a fail callback that carries
 * no data.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MyServicePlanDetailOtherModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 服务套餐订单详情（共用）
 */

public interface MyServicePlanDetailOtherContact {

    interface view extends BaseView {
        //服务套餐订单详情
        void getUserPackagesOrderInfoPaidSuccess(MyServicePlanDetailOtherModel myServicePlanDetailOtherModel);

        /**
         * Carries no data; the view only learns that the request failed.
         */
        void getUserPackagesOrderInfoPaidFail();

    }

    interface presenter extends BasePresenter {
        /**
         * type and service_plan_orderid are both Strings.
         */
        void getUserPackagesOrderInfoPaid(String type, String service_plan_orderid);
    }

}
