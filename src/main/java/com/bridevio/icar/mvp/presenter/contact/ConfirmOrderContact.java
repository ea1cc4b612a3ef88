/*
 * Declares the order-confirmation contract. The presenter checks an order, creates it, loads a
 * delivery address and runs a zero-purchase step. The view receives a ConfirmOrderModel, an
 * EstablishOrderModel, a ReceivingGoodsAddressModel or a bare zero-purchase notice. The check and
 * create fail callbacks receive the ResponseModel itself, so the view has the whole response to
 * work with rather than nothing.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ConfirmOrderModel;
import com.bridevio.icar.mvp.data.bean.EstablishOrderModel;
import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

public interface ConfirmOrderContact {
    interface view extends BaseView{
        void  orderCheckOrderSuccess(ConfirmOrderModel confirmOrderModel);
        void  orderCheckOrderFail(ResponseModel responseModel);
        void  orderCreateSuccess(EstablishOrderModel establishOrderModel);
        void  orderCreatefail(ResponseModel responseModel);
        /**
         * The address lookup has no fail callback here, unlike the check and create requests.
         */
        void  userAddressGetUserAddressSuccess(ReceivingGoodsAddressModel receivingGoodsAddressModel);
        void  zeroPurchaseSuccess();
    }

    interface presenter extends BasePresenter {
        /**
         * Every argument travels as a String, so ids and numbers are formatted by the caller.
         * The last four parameters also close orderCreate, in the same order.
         */
        void orderCheckOrder(String sstoreId, String vehicleId, String driveMileage,
                             String deliveryId,
                             String goods,
                             String originalCouponId,
                             String originalCouponCode,
                             String originalCouponType,
                             String originalServicePlanString);

        /**
         * Sixteen positional strings of one type, so swapped arguments still compile. Keep the
         * last four matching orderCheckOrder.
         */
        void orderCreate(String name,
                         String goodsId,
                         String orderType,
                         String quantity,
                         String expressType,
                         String deliveryId,
                         String maintainId,
                         String smsCode,
                         String source,
                         String goodsPackage,
                         String activityId,
                         String fromCart,
                         String originalCouponId,
                         String originalCouponCode,
                         String originalCouponType,
                         String originalServicePlanString);

        /**
         * This is the only request here that takes an int id; every other argument in this
         * presenter is a String.
         */
        void userAddressGetUserAddressPresenter(int user_id);

        /**
         * Takes the order id and order type, the same pair payByStoredValueCard uses. Its success
         * callback carries no data, and the view has no fail callback for it.
         */
        void zeroPurchase(String order_id, String order_type);
    }
}
