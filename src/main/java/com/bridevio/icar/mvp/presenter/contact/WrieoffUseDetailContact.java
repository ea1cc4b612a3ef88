package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailModel;
import com.bridevio.icar.mvp.data.bean.WrieoffUseDetailRecordModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface WrieoffUseDetailContact {

    interface view extends BaseView {

        void getServiceOrderUseDetailSuccess(WrieoffUseDetailModel wrieoffUseDetailModel);

        /**
         * Usage records arrive as a list through their own callback, separate from the detail
         * above.
         */
        void getServiceOrderUseDetailRecordSuccess(List<WrieoffUseDetailRecordModel> wrieoffUseDetailRecordModelList);
    }

    interface presenter extends BasePresenter {

        /**
         * The detail and its records load through separate calls for the same order; only the
         * detail also takes sstore_id.
         */
        void getServiceOrderUseDetail(String id, String sstore_id);

        void getServiceOrderUseDetailRecord(String order_id, String page);
    }
}
