package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 订单详情
 */

public interface OrderDetailsContact {

    interface view extends BaseView {
        //订单详情
        void orderDetailSuccess(OrderModel orderModel);

        //请求失败
        void orderDetailFail();

        //确认收货
        void confirmCollectGoodsSuccess(String confirmCollectGoods);
    }

    /**
     * Both requests take orderId as a String. confirmCollectGoodsSuccess hands back a String,
     * unlike the int position in OrderContact.
     */
    interface presenter extends BasePresenter {

        //订单详情
       void orderDetail(String orderId);
        //确认取货／确认收货
       void confirmCollectGoods(String orderId);

    }
}
