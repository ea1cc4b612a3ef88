/*
 * Declares a view and presenter pair for a paged vehicle-record list, each extending the matching
 * RecordsOfConsumptionContact interface, so implementers must also meet that contract.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarDetailsVehicleRecordsModel;

import java.util.List;

public interface CarDetailsVehicleRecordsContact {

    interface view extends RecordsOfConsumptionContact.view{
        void CarDetailsVehicleRecordsListSuccess(List<CarDetailsVehicleRecordsModel> carDetailsVehicleRecordsModels);
        void CarDetailsVehicleRecordsListFail();
    }

    interface presenter extends RecordsOfConsumptionContact.presenter{
        /**
         * page is an int, while the car and the year and month filters are strings.
         */
        void CarDetailsVehicleRecordsList(int page, String car_id, String car_no, String year, String month);
    }

}
