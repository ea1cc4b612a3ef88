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
     * order_type travels as a String, so the caller decides its exact text.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取套餐订单核销二维码
         *
         * @param order_id
         * @param order_type
         */
        void getOrderPayInfo(String order_id, String order_type);
    }
}
