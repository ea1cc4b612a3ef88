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
     * Paging uses int page and numberPerPage. order_type and status_type are String
     * filters.
     */
    interface presenter extends BasePresenter {
        //分销订单列表
        void distributionOrderGetOrderListPresenter(String order_type, String status_type, int page, int numberPerPage);

    }

}
