package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.OrderConfirmPaymentModel;
import com.bridevio.icar.mvp.data.bean.SubmitActivityOrderModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * Each presenter request pairs with view callbacks. zeroPurchase has only a success callback, with
 * no failure one.
 */
public interface ActivityOrderConfirmContact {
    interface view extends BaseView {
        void submitActivityOrderSuccess(SubmitActivityOrderModel data);

        void submitActivityOrderFail();

        void orderConfirmPaymentSuccess(OrderConfirmPaymentModel data);

        void orderConfirmPaymentFail();

        void zeroPurchaseSuccess();
    }


    /**
     * Every parameter is a String, so arguments swapped between them still compile without error.
     */
    interface presenter extends BasePresenter {
        /**
         * 生成订单
         *
         * @param package_id
         * @param coupou_id
         * @param car_no
         */
        void submitActivityOrder(String package_id, String coupou_id, String car_no);

        /**
         * 支付确认
         *
         * @param package_order_number
         * @param source_img
         * @param come_type
         * @param payment_type
         */
        void orderConfirmPayment(String package_order_number, String source_img, String come_type, String payment_type);

        /*****************0元购****************/

        void zeroPurchase( String user_id, String package_order_number);
    }
}
