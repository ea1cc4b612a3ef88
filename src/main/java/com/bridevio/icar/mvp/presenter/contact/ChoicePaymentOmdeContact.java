/*
 * Declares the payment-method screen contract. Its presenter fetches enabled payments, obtains a
 * trade number, pays by stored-value card, updates order payment and loads package info, and its
 * view has result callbacks for each. The payment update and package-info calls take an
 * isBeforePayment flag, and the view has separate before-payment and after-payment callbacks for
 * them.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ActivityPaymentCompletedModel;
import com.bridevio.icar.mvp.data.bean.MotifyOrderPayModel;
import com.bridevio.icar.mvp.data.bean.PaymentAllModel;
import com.bridevio.icar.mvp.data.bean.UutTradeModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * description:选择支付方式
 */

public interface ChoicePaymentOmdeContact {
    interface view extends BaseView{
        void payMotifyOrderPayForAfterPaymentSuccess(MotifyOrderPayModel motifyOrderPayModel);
        void payMotifyOrderPayForAfterPaymentCompleted();
        void payMotifyOrderPayForBeforePaymentSuccess(MotifyOrderPayModel motifyOrderPayModel);
        void payMotifyOrderPayForBeforePaymentCompleted();
        void payByStoredValueCardSuccess();
        void payByStoredValueCardFail();
        void payGetEnablePaymentsSuccess(PaymentAllModel paymentAllModel);
        void payGetUutTradeNoSuccess(UutTradeModel uutTradeModel);
        void payGetUutTradeNoFail();
        void payMotifyOrderPayFail();
        void getPackageInfoForAfterPaymentSuccess(ActivityPaymentCompletedModel activityPaymentCompletedModel);
        void getPackageInfoForAfterPaymentFail();
        /**
         * Package info gives each phase its own success and fail callback, unlike
         * payMotifyOrderPay, whose phases share one fail.
         */
        void getPackageInfoForBeforePaymentSuccess(ActivityPaymentCompletedModel activityPaymentCompletedModel);
        void getPackageInfoForBeforePaymentFail();
    }

    interface presenter extends BasePresenter{
        /**
         * This one call serves both the ForAfterPayment and ForBeforePayment callbacks.
         * isBeforePayment is its only flag, and payMotifyOrderPayFail is shared by both.
         */
        void payMotifyOrderPay(String trade_no,boolean isBeforePayment);
        void payByStoredValueCard(String order_id,String order_type);
        void payGetEnablePayments(String order_id,String order_type);
        /**
         * payment_type is passed as a string next to the order id and type; the view has a
         * UutTradeModel success callback and a separate fail callback for this request.
         */
        void payGetUutTradeNo(String order_id,String payment_type,String order_type);
        void getPackageInfo(String order_id,String type,boolean isBeforePayment);
    }
}
