package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ExtensionDetailsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface ExtensionDetailsContact {
    interface view extends BaseView{
        void  distributionPromoteGetPromoteActivityGoodsListSuccess(ExtensionDetailsModel extensionDetailsModel);
    }

    interface presenter extends BasePresenter {
        /**
         * tag and user_id are ints while reseller_id and activity_id are strings. Results arrive
         * as one ExtensionDetailsModel.
         */
        void distributionPromoteGetPromoteActivityGoodsListPresenter(String reseller_id, String activity_id,int tag,int user_id);
    }
}
