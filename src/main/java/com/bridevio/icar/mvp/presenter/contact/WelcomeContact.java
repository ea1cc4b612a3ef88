/*
 * Pairs an argument-free advertisement request with two view callbacks: one receives an
 * AdvertisementModel on success, and one takes no data on failure.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface WelcomeContact {

    interface view extends BaseView {
        void getAdvertisementSuccess(AdvertisementModel advertisementModel);
        void getAdvertisementFail();
    }

    interface presenter extends BasePresenter {
        void getAdvertisement();
    }
}
