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
         * Unlike RecordDetailsContact, all four arguments are strings here: car_id, car_no, year
         * and month.
         */
        void RecordsOfConsumption(String car_id, String car_no, String year, String month);
    }
}
