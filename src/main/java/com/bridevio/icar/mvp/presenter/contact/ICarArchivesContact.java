package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 车辆档案
 */

public interface ICarArchivesContact {

    interface view extends BaseView {
        //请求成功
        void getUserCarDetailSuccess(ICarArchivesModel model);

    }

    interface presenter extends BasePresenter {
        /**
         * car_no and car_id are both Strings. Only a success callback is declared.
         */
        void getICarArchives(String car_no, String car_id);
    }

}
