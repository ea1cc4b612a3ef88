/*
 * Extends GetCodeContact, so one presenter both sends an SMS and checks a mobile code of a given
 * type.
 */
package com.bridevio.icar.mvp.presenter.contact;

public interface CheckPhoneSecondContact {
    interface view extends GetCodeContact.view{
        void mobileCheckCodeSuccess(String data);
    }

    interface presenter extends GetCodeContact.presenter{
        void mobileCheckCode(String mobile,String code,String type);
    }
}
