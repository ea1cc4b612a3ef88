package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ActivityPaymentCompletedModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface ActivityPaymentCompletedContact {
    interface view extends BaseView {
        void getOrderPayInfoSuccess(ActivityPaymentCompletedModel data);

        void getOrderPayInfoFail();
    }


    /**
     * is_detail travels as a String, not a boolean, so the caller decides its exact text.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取套餐订单核销二维码
         *
         * @param service_plan_orderid
         * @param is_detail
         */
        void getOrderPayInfo(String service_plan_orderid, String is_detail);
    }
}
