package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//商城秒杀
public interface ShoppingMallSeckillContact {
    interface view extends BaseView {
        /**
         * The phone and token come back as separate strings next to the user model.
         */
        void getH5TokenSuccess(PhpUserModel phpUserModel,String token,String phone);
    }

    interface presenter extends BasePresenter {
        void getH5Token(String phoneNumber, String token);

    }
}
