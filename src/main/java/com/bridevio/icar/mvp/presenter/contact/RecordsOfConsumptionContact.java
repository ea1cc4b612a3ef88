package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.RecordsOfConsumptionModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//消费记录
public interface RecordsOfConsumptionContact {
    interface view extends BaseView {
        void RecordsOfConsumptionSuccess(RecordsOfConsumptionModel model);
        void RecordsOfConsumptionFail();
    }

    interface presenter extends BasePresenter {
        /**
         * Unlike RecordDetailsContact, page index and page count are strings here, as are the
         * start and end times.
         */
        void RecordsOfConsumption(String start_time, String end_time, String page_index, String page_count);
    }
}
