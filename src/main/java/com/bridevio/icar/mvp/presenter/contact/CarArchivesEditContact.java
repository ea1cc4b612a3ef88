package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

public interface CarArchivesEditContact {
    interface view extends EditPickUpGoodsContact.view {
        void updateCarArchivesOperationSuccess(ICarArchivesModel data);

        void userCarSaveFail(String data);

        void userCarDeteleSuccess();

        void userCarDeteleFail(String data);

        /**
         * The two flags come back unchanged from userCcarChooseUserCar.
         */
        void userCcarChooseUserCarSuccess(ICarArchivesModel data, boolean userCarSelectFinishActivity, boolean is_switch_pager);

        void userCarSwitchUserDefaultCarSuccess(ICarArchivesModel data);

    }


    /**
     * userCarSave takes five Strings then a boolean, so model_name and drive_mileage can swap
     * without a compile error. getUserInfo takes an int operationType.
     */
    interface presenter extends EditPickUpGoodsContact.presenter {
        /**
         * 保存车辆信息
         *
         * @param model_id
         * @param model_name
         * @param drive_mileage
         * @param car_no
         * @param car_id
         * @param add_car
         */
        void userCarSave(String model_id, String model_name, String drive_mileage,String car_no, String  car_id, boolean add_car);


        /**
         * 删除车辆信息
         *
         * @param data 车辆信息
         */
        void userCarDetele(ICarArchivesModel data);

        /**
         * 车辆选中
         */
        void userCcarChooseUserCar(ICarArchivesModel data, int pageType, int operationType, boolean userCarSelectFinishActivity, boolean is_switch_pager);


        /**
         * 选中车辆设置为我的默认车辆
         */
        void userCarSwitchUserDefaultCar(ICarArchivesModel data);

        /**
         * 车辆选中和非选中状态下 车辆信息 操作 共用请求
         */

        void selectUserCar(ICarArchivesModel data,boolean is_switch);

        void getUserInfo(int operationType);
    }
}
