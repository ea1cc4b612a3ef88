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
         * page and pagesize are ints while activity_id and search_keyword are strings. Results arrive
         * as one ExtensionDetailsModel.
         */
        void distributionPromoteGetPromoteActivityGoodsListPresenter(String activity_id, String search_keyword,int page,int pagesize);
    }
}
