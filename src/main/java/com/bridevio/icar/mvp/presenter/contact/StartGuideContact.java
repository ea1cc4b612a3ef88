package com.bridevio.icar.mvp.presenter.contact;

import android.app.Activity;
import android.view.View;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface StartGuideContact {
    interface view extends BaseView {
        void startGuideSuccess();

    }

    interface presenter extends BasePresenter {

        /**
         * Takes the caller's RxPermissions along with the activity, the view and the longitude,
         * latitude and address to navigate to.
         */
        void  startGuide(Activity activity, View view, String longitude, String latitude, String address,
                         RxPermissions rxPermissions);

    }
}
