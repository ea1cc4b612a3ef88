/*
 * Declares the local payment-choice logic. The presenter formats a list of PayMethodModel items,
 * selects one by position, reports stored-value-card support as an int, and checks whether paying
 * can go ahead. The view receives the formatted or selected list, plus a set of check callbacks
 * that take no arguments.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.PayMethodModel;
import com.bridevio.icar.mvp.data.bean.PaymentAllModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ChoicePaymentomdeLocaContact {
    interface view extends BaseView {
        void formatPayModeDataComplete(List<PayMethodModel> items,  PayMethodModel itemSelect);
        void selectPayModeComplete(List<PayMethodModel> items,  PayMethodModel item);
        void checkCanPayByStoredValueCard();
        void checkCanGoOrderDetails();
        void checkCanGoPayCompleted();
        void initiateWechatPayment();
    }

    interface presenter extends BasePresenter {
        void formatPayModeData(List<PayMethodModel> items);

        /**
         * 获取支持储值卡支付方式
         *
         * @param payMethodModel 支付方式
         */
        int isSupportDebitCard(PayMethodModel payMethodModel);

        /**
         * Receives both the whole list and the chosen item with its position; the view's
         * selectPayModeComplete takes a list and an item back.
         */
        void selectPayMode(Context context, List<PayMethodModel> itemAllSelect, PayMethodModel itemSelect, int position);

        /**
         * 判断false可处理待支付，true不可处理待支付
         */
        void checkCanPay(Context context, boolean isPayed,PayMethodModel itemSelect,PaymentAllModel mPaymentAllModel,boolean isGetingPayMoney);

        /**
         * 支付完成后调接口查询订单
         */
        void afterPaymentCheckOrderState(Context context, boolean isCanGoPayCompletedPage);
    }
}
