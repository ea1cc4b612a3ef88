package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface EditPickUpGoodsContact {
    interface view extends BaseView{
        void  userCarinfoGetCarMarkListSuccess(CarMarkAll carMarkAll);
        void  userCarUpdateUserCarNoSuccess(UserModel userModel);
    }

    interface presenter extends BasePresenter {
        void userCarinfoGetCarMarkList();

        /**
         * All three arguments are strings. The update answers with a UserModel rather than a success
         * flag.
         */
        void userCarUpdateUserCarNo(String car_no,String car_id,String name);
    }
}
