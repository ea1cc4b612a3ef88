/*
 * Declares the contract for dialing a number: the presenter takes a context, a number and an
 * RxPermissions instance, and the view is told once the call intent has been started.
 */
package com.welbetix.public_library.mvp.presenter.contact;

import android.content.Context;

import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface CallPhoneContact {

    interface view extends BaseView{
        /**
         * 拨号成功
         */
        void callPhoneSuccess();
    }

    /**
     * callPhone needs the RxPermissions object to request CALL_PHONE when it is not yet held.
     */
    interface presenter extends BasePresenter {
        /**
         * 去拨号
         * @param mContext 上下文对象
         * @param phone 手机号
         * @param rxPermissions 权限
         */
        void callPhone(final Context mContext, final String phone, final RxPermissions rxPermissions);
    }
}
