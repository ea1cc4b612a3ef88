/*
 * Pairs a view and a presenter interface for confirming an activity order. The presenter declares
 * submitActivityOrder, orderConfirmPayment and zeroPurchase requests, and the view declares
 * success and failure callbacks that carry SubmitActivityOrderModel and OrderConfirmPaymentModel
 * results.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.OrderConfirmPaymentModel;
import com.bridevio.icar.mvp.data.bean.SubmitActivityOrderModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface ActivityOrderConfirmContact {
    interface view extends BaseView {
        void submitActivityOrderSuccess(SubmitActivityOrderModel data);

        void submitActivityOrderFail();

        void orderConfirmPaymentSuccess(OrderConfirmPaymentModel data);

        void orderConfirmPaymentFail();

        /**
         * Carries no result object, unlike the other two success callbacks, and has no paired
         * failure callback.
         */
        void zeroPurchaseSuccess();
    }


    interface presenter extends BasePresenter {
        /**
         * 生成订单
         *
         * @param package_id
         * @param sstore_id
         * @param user_coupon_id
         */
        void submitActivityOrder(String package_id, String sstore_id, String user_coupon_id);

        /**
         * 支付确认
         *
         * @param goods
         * @param sstore_id
         * @param goods_type
         * @param user_coupon_id
         */
        void orderConfirmPayment(String goods, String sstore_id, String goods_type, String user_coupon_id);

        /*****************0元购****************/

        void zeroPurchase( String order_id, String order_type);
    }
}
