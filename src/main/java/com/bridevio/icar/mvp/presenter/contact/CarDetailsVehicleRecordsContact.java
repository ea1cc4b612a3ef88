package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CarDetailsVehicleRecordsModel;

import java.util.List;

/**
 * Both sides extend RecordsOfConsumptionContact, so implementers must also provide every method
 * that contract declares.
 */
public interface CarDetailsVehicleRecordsContact {

    interface view extends RecordsOfConsumptionContact.view{
        void CarDetailsVehicleRecordsListSuccess(List<CarDetailsVehicleRecordsModel> carDetailsVehicleRecordsModels);
        void CarDetailsVehicleRecordsListFail();
    }

    interface presenter extends RecordsOfConsumptionContact.presenter{
        void CarDetailsVehicleRecordsList(int user_id, String access_token, String carnumber, String start_time, String end_time);
    }

}
