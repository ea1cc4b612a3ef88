package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.OrderModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 订单
 */

public interface OrderContact {

    interface view extends BaseView {
        //订单列表
        void orderList(List<OrderModel> orderModel);

        //订单详情
        void orderDetailSuccess(OrderModel orderModel);

        //订单详情请求失败
        void orderDetailFail();

        //服务订单生成服务码
        void getServiceCodeSuccess(String serviceCode);

        //商品取货成功
        void confirmCollectGoodsSuccess(int position);

    }

    /**
     * confirmCollectGoods takes an int position and its success callback returns that position.
     * getServiceCode takes orderId as a String.
     */
    interface presenter extends BasePresenter {

        //我的订单列表
        void orderList(String status, String page);

        //订单详情
        void orderDetail(String orderId);

        //客户生成服务码
        void getServiceCode(String orderId, String orderType);

        //确认取货
        void confirmCollectGoods(int position, String orderId);

    }

}
