package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarDetailsInspectModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CarDetailsInspectContact {
    interface view extends BaseView {
        void CarDetailsVehicleRecordsListSuccess(CarDetailsInspectModel data);
        void CarDetailsVehicleRecordsListFail();

    }

    interface presenter extends BasePresenter {
        /**
         * Takes both a page number and last_id, and every call passes the two together.
         */
        void CarDetailsVehicleRecordsList(int page, String car_id, String last_id);
    }
}
