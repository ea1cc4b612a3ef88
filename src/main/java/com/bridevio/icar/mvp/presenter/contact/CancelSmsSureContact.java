/*
 * Contract for the confirm step: sendSms requests a code for a mobile and send_type, and
 * applyCancelAccountResquest submits a code; each reports a String result through its own view
 * callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CancelSmsSureContact {
    interface view extends BaseView {
        void sendSmsSuccess(String data);

        void applyCancelAccountResquest(String data);

    }


    interface presenter extends BasePresenter {
        /**
         * 注销确认短信验证码
         *
         * @param mobile
         * @param send_type 验证码类型
         */
        void sendSms(String mobile, String send_type);

        /**
         * 注销账号
         *
         * @param code
         */
        void applyCancelAccountResquest(String code);

    }
}
