package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

public interface CarArchivesEditContact {
    interface view extends EditPickUpGoodsContact.view {
        void updateCarArchivesOperationSuccess(ICarArchivesModel data);

        void userCarSaveFail(String data);

        void userCarDeteleSuccess();

        void userCarDeteleFail(String data);

        /**
         * The two flags come back from userCcarChooseUserCar, so the view knows which caller
         * asked.
         */
        void userCcarChooseUserCarSuccess(ICarArchivesModel data, boolean is_from_carDetailsInspect, boolean is_from_carDetailsTracking);

        void userCarSwitchUserDefaultCarSuccess(ICarArchivesModel data);

    }


    /**
     * userCarSave takes five Strings then a boolean, so carBrand and carModel can swap without a
     * compile error. getUserInfo takes an int is_status.
     */
    interface presenter extends EditPickUpGoodsContact.presenter {
        /**
         * 保存车辆信息
         *
         * @param carId
         * @param carLiences
         * @param carBrand
         * @param carModel
         * @param car_vin
         * @param is_default
         */
        void userCarSave(String carId, String carLiences, String carBrand,String carModel, String  car_vin, boolean is_default);


        /**
         * 删除车辆信息
         *
         * @param data 车辆信息
         */
        void userCarDetele(ICarArchivesModel data);

        /**
         * 车辆选中
         */
        void userCcarChooseUserCar(ICarArchivesModel data, int store_id, int ac_id, boolean is_from_carDetailsInspect, boolean is_from_carDetailsTracking);


        /**
         * 选中车辆设置为我的默认车辆
         */
        void userCarSwitchUserDefaultCar(ICarArchivesModel data);

        /**
         * 车辆选中和非选中状态下 车辆信息 操作 共用请求
         */

        void selectUserCar(ICarArchivesModel data,boolean is_choose);

        void getUserInfo(int is_status);
    }
}
