/*
 * View and presenter pair where getServiceMarket takes a sstore_id and the view receives the
 * result only as a raw String through getServiceMarketSuccess; no failure callback is declared.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface ActivityWriteoffContact {
    interface view extends BaseView {
        void getServiceMarketSuccess(String data);
    }


    interface presenter extends BasePresenter {

        /**
         * 获取套餐说明
         *
         * @param sstore_id
         */
        void getServiceMarket(String sstore_id);
    }
}
