/*
 * Contract for a paged vehicle records list, answered with one CarDetailsInspectModel or a bare
 * failure callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarDetailsInspectModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CarDetailsInspectContact {
    interface view extends BaseView {
        /**
         * Both callback names start with a capital letter, unlike the other methods, so
         * implementers must match that case exactly.
         */
        void CarDetailsVehicleRecordsListSuccess(CarDetailsInspectModel data);
        void CarDetailsVehicleRecordsListFail();

    }

    interface presenter extends BasePresenter {
        /**
         * Takes a page number together with car_id and car_no.
         */
        void CarDetailsVehicleRecordsList(int page, String car_id, String car_no);
    }
}
