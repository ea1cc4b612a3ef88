package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//扫描
public interface ScanContact {
    interface view extends BaseView {
        /**
         * No failure callback is declared; the view only hears of success.
         */
        void scanSuccess(String type, String result, String url);
    }

    interface presenter extends BasePresenter {
        void scan(String code, String sign, String whose);
    }
}
