/*
 * Extends GetCodeContact's view and presenter, so the code-sending calls come from there, and only
 * saveMobile with its UserModel result is added.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.UserModel;

public interface BindPhoneContact {
    interface view extends GetCodeContact.view {
        void saveMobileSuccess(UserModel data);
    }

    interface presenter extends GetCodeContact.presenter{

        /**
         * 绑定手机号
         */
        void saveMobile(String mobile, String code,String openid, String smsType);
    }

}
