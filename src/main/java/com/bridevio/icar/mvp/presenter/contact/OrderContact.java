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
        void confirmCollectGoodsSuccess(int orderId);

    }

    /**
     * confirmCollectGoods takes an int xid and its success callback returns an int orderId.
     * getServiceCode takes xid as a String.
     */
    interface presenter extends BasePresenter {

        //我的订单列表
        void orderList(String status, String userId);

        //订单详情
        void orderDetail(String star_id);

        //客户生成服务码
        void getServiceCode(String xid, String userId);

        //确认取货
        void confirmCollectGoods(int xid, String userId);

    }

}
