/*
 * Declares one request, for the logistics of an order id, and one success callback that carries a
 * LogisticsModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.LogisticsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 物流详情
 */

public interface LogisticsDetailsContact {

    interface view extends BaseView {
        void getOrderLogisticsSuccess(LogisticsModel logisticsModel);
    }

    interface presenter extends BasePresenter {
        /**
         * Takes the order id as a String. No failure callback is declared for it.
         */
        void getOrderLogistics(String orderId);
    }
}
