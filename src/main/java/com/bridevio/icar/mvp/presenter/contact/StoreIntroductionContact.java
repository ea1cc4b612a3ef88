package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.StoreIntroductionModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//门店详情
public interface StoreIntroductionContact {
    interface view extends BaseView {
        void StoreIntroductionDataSuccess(StoreIntroductionModel model);
        void StoreIntroductionDataFail();
    }

    interface presenter extends BasePresenter {
        /**
         * Takes wechat_sstore_id, lat and lng as strings in that order; failure carries no details.
         */
        void StoreIntroductionData(String wechat_sstore_id,String lat,String lng);
    }
}
