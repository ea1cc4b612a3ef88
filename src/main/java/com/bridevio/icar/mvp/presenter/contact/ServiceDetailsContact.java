package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.bridevio.icar.mvp.data.bean.ServiceGoodsShareModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//服务详情
public interface ServiceDetailsContact {
    interface view extends BaseView {
        void getServiceDetailsSuccess(ServiceDetailsModel modelList);
        void serviceDetailRemindSuccess(String modelList);
        void getServiceGoodsShareSuccess(ServiceGoodsShareModel modelList);
    }

    interface presenter extends BasePresenter {
        /**
         * All three calls take goods_id, sstore_id and user_id in that order; since all are
         * strings, mixing them still compiles.
         */
        void getServiceDetails(String goods_id,String sstore_id,String user_id);
        void serviceDetailRemind(String goods_id,String sstore_id,String user_id);
        void getServiceGoodsShare(String goods_id,String sstore_id,String user_id);
    }

}
