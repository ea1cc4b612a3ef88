/*
 * Builds on UpdateContact, so an implementation must also cover that contract's view and presenter
 * methods. It adds logout plus WeChat binding and rebinding by mobile and code, and both binding
 * calls return a UserModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.UserModel;

//设置
public interface SettingContact {
    interface view extends UpdateContact.view {

        void logoutSuccess();

        void bindWechatSuccess(UserModel userModel);

        void changeBindWechatSuccess(UserModel userModel);
    }

    interface presenter extends UpdateContact.presenter {

        void logout();

        void bindWechat(String mobile, String code);

        void changeBindWechat(String mobile, String code);
    }
}
