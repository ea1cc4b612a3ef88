/*
 * Declares an SMS send request by mobile number and type, answered with a string;
 * CheckPhoneSecondContact extends it.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface GetCodeContact {
    interface view extends BaseView{
        void sendSmsSuccess(String data);
    }

    interface presenter extends BasePresenter{
        void sendSms(String mobile,String type);
    }
}
