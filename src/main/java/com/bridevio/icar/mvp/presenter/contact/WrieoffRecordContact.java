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
         * The begin and end times bound the records listed. page is a string here, not an int.
         */
        void getServicePlanWriteoffList(String write_off_begin_time, String write_off_end_time, String page);

    }
}
