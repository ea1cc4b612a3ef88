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
         * Takes the caller's RxPermissions along with the activity, the view and three entered
         * field values.
         */
        void  startGuide(Activity activity, View view, String etCardName, String etPhone, String etTextCode,
                         RxPermissions rxPermissions);

    }
}
