package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ShowCarDialogModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//秀车
public interface ShowCarContact {
    interface view extends BaseView {
        void ShowCarDataSuccess(ShowCarDialogModel model);
        void ShowCarDataFail();
    }

    interface presenter extends BasePresenter {
        /**
         * Looked up by car_id; failure reaches the view with no message or model.
         */
        void getShowCarData(String car_id);
    }
}
