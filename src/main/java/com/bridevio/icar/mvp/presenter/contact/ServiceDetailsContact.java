package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.bridevio.icar.mvp.data.bean.ServiceGoodsShareModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//服务详情
public interface ServiceDetailsContact {
    interface view extends BaseView {
        void getServiceDetailsSuccess(ServiceDetailsModel serviceDetailsModel);
        void serviceDetailRemindSuccess(String data);
        void getServiceGoodsShareSuccess(ServiceGoodsShareModel model);
    }

    interface presenter extends BasePresenter {
        /**
         * All three calls take sstore_id, service_id and type in that order; since all are
         * strings, mixing them still compiles.
         */
        void getServiceDetails(String sstore_id,String service_id,String type);
        void serviceDetailRemind(String sstore_id,String service_id,String type);
        void getServiceGoodsShare(String sstore_id,String service_id,String type);
    }

}
