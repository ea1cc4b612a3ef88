/*
 * Builds the login contract on GetCodeContact, so the login screen also inherits the verification
 * code requests and callbacks.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.UserModel;

/**
 * 登录
 */
public interface LoginContact {

    /**
     * Three of these callbacks hand back a UserModel. Only wechatLoginGoBindPhone gets a bare
     * openid String instead.
     */
    interface view extends GetCodeContact.view{
        //登录
        void loginSuccess(UserModel userModel);
        //微信登陆(不存在用户)
        void wechatLoginGoBindPhone(String openid);
        //微信登陆(存在用户)
        void wechatLoginSuccess(UserModel userModel);
        //通过验证码撤销注销账户
        void waiveCancelAccountSuccess(UserModel userModel);
    }
    /**
     * waiveCancelAccount takes a whole UserModel rather than separate phone and code Strings.
     */
    interface presenter extends GetCodeContact.presenter {
        // 登录
        void login(String phone,String code,String sms_type);
        //微信登录
        void wechatLogin(String code);
        //通过验证码撤销注销账户
        void waiveCancelAccount(UserModel userModel);
    }
}
