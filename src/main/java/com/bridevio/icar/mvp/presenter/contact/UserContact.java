/*
 * Pairs an argument-free getUserInfo request on the presenter with a view callback that receives a
 * UserModel; no failure callback is declared.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface UserContact {

    interface view extends BaseView {
        void getUserInfoSuccess(UserModel userModel);
    }

    interface presenter extends BasePresenter {
        void getUserInfo();
    }
}
