package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//商城秒杀
public interface ShoppingMallSeckillContact {
    interface view extends BaseView {
        /**
         * The activity_id and url of the request come back next to the user model.
         */
        void getH5TokenSuccess(PhpUserModel phpUserModel,String activity_id,String url);
    }

    interface presenter extends BasePresenter {
        void getH5Token(String activity_id, String url);

    }
}
