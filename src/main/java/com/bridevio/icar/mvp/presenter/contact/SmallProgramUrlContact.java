package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//小程序地址
public interface SmallProgramUrlContact {
    interface view extends BaseView {
        void getSmallProgramUrlSuccess(String url);
        void getSmallProgramUrlFail();
    }

    interface presenter extends BasePresenter {
        /**
         * Both key and params_json are strings; the result is a single url string.
         */
        void getSmallProgramUrl(String key, String params_json);
    }
}
