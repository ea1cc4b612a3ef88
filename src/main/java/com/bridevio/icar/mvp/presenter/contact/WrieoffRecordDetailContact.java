/*
 * Pairs a write-off detail request, keyed by a single id string, with a view callback that
 * receives the WrieoffRecordDetailModel; no failure callback is declared.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.WrieoffRecordDetailModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface WrieoffRecordDetailContact {

    interface view extends BaseView {

        void getServicePlanWriteoffDetailSuccess(WrieoffRecordDetailModel wrieoffRecordDetailModel);
    }

    interface presenter extends BasePresenter {

        void getServicePlanWriteoffDetail(String id);

    }
}
