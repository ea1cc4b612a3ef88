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
         * Takes site_id, user_id and city_id as strings in that order; failure carries no details.
         */
        void StoreIntroductionData(String site_id,String user_id,String city_id);
    }
}
