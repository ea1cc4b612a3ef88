package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.OrderCoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 分销订单列表
 *
 */
public interface OrderCoreContact {

    interface view extends BaseView {

        //分销订单列表
        void distributionOrderGetOrderListSuccess(List<OrderCoreModel> data);

      }

    /**
     * Paging uses int page and numberPerPage. mobile and consume are String filters, named like
     * those of the MyCustomerContact client list.
     */
    interface presenter extends BasePresenter {
        //分销订单列表
        void distributionOrderGetOrderListPresenter(String mobile, String consume, int page, int numberPerPage);

    }

}
