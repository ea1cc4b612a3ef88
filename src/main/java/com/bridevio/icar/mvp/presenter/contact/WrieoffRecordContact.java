package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.WrieoffRecordModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface WrieoffRecordContact {

    interface view extends BaseView {

        void getServicePlanWriteoffListSuccess(List<WrieoffRecordModel> wrieoffRecordModelList);
    }

    interface presenter extends BasePresenter {

        /**
         * sstore_id picks whose records to list. page and page_size are strings here, not ints.
         */
        void getServicePlanWriteoffList(String sstore_id, String page, String page_size);

    }
}
