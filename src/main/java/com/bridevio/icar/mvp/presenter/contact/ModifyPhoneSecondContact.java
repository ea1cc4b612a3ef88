package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.UserModel;

/**
 *更换手机号码第二步
 */
public interface ModifyPhoneSecondContact {

    interface view extends GetCodeContact.view {
        //更换手机号成功
        void changeMobileSuccess(UserModel userModel);
    }
    /**
     * Inherits the requests of GetCodeContact.presenter. changeMobile takes the new mobile, check_code
     * and sms_type, all as Strings.
     */
    interface presenter extends GetCodeContact.presenter {
        //更换手机号
        void changeMobile(String mobile,String check_code,String sms_type);
    }
}
