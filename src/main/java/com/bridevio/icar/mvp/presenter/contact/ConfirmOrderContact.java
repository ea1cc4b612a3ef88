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
        /**
         * Unlike the address and zero-purchase calls, the check and create failures pass the
         * ResponseModel to the view.
         */
        void  orderCheckOrderFail(ResponseModel responseModel);
        void  orderCreateSuccess(EstablishOrderModel establishOrderModel);
        void  orderCreatefail(ResponseModel responseModel);
        void  userAddressGetUserAddressSuccess(ReceivingGoodsAddressModel receivingGoodsAddressModel);
        void  zeroPurchaseSuccess();
    }

    interface presenter extends BasePresenter {
        /**
         * Every argument travels as a String, so ids and numbers are formatted by the caller.
         * These nine parameters also open orderCreate, in the same order.
         */
        void orderCheckOrder(String goods_ids, String goods_nums, String reseller_id,
                             String user_coupon_id,
                             String user_address_id,
                             String user_car_id,
                             String invoice_type,
                             String payment,
                             String invoice_name);

        /**
         * Sixteen positional strings of one type, so swapped arguments still compile. Keep the
         * first nine matching orderCheckOrder.
         */
        void orderCreate(String goods_ids,
                         String goods_nums,
                         String reseller_id,
                         String user_coupon_id,
                         String user_address_id,
                         String user_car_id,
                         String invoice_type,
                         String payment,
                         String invoice_name,
                         String address,
                         String sendTime,
                         String contactsName,
                         String contactsMobile,
                         String message,
                         String district_id,
                         String type);

        void userAddressGetUserAddressPresenter(int user_id);

        /**
         * user_id is a String here but an int in userAddressGetUserAddressPresenter.
         */
        void zeroPurchase(String order_number, String user_id);
    }
}
