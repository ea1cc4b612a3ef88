package com.car.car_im_view_ibrary.presenter.contact;

import com.car.car_im_view_ibrary.bean.SstoreUserClientModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * Fetches the logged-in user's client record by store id and hands the model to the view.
 */
public interface GetSstoreUserClientContact {
    interface view extends BaseView {
        //获取登录用户信息
        void getSstoreUserClientSuccess(SstoreUserClientModel model);
    }

    interface presenter extends BasePresenter {
        //获取登录用户信息
        void getSstoreUserClient(String sstoreId);
    }
}
