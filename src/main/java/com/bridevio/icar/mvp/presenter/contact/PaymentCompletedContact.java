package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PaymentCompletedModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 支付完成
 */

public interface PaymentCompletedContact {

    interface view extends BaseView {
        //支付完成
        void getOrderInfoSuccess(PaymentCompletedModel model);
    }

    /**
     * sstoreId, orderId and orderType are all Strings. Only a success callback is declared.
     */
    interface presenter extends BasePresenter {
        //订单信息
       void getOrderInfo(String sstoreId, String orderId, String orderType);
    }

}
