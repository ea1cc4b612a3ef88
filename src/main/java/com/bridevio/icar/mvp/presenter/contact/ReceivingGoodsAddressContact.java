package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ReceivingGoodsAddressModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 商品收货地址
 *
 */
public interface ReceivingGoodsAddressContact {

    interface view extends BaseView {
        //收货地址
        void userAddressGetUserAddressSuccess(List<ReceivingGoodsAddressModel> lists);

        void userAddressDeleteUserAddressSuccess(String message);

    }
    /**
     * user_id is an int for the list, while deliveryId for deletion is a String. The delete
     * callback receives a String.
     */
    interface presenter extends BasePresenter{
        //收货地址
        void userAddressGetUserAddressPresenter(int user_id);

        //删除收货地址
        void userAddressDeleteUserAddressPresenter(String deliveryId);
    }

}
