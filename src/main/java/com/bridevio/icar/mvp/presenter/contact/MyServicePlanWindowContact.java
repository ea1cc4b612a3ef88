/*
 * Declares a paged store list request and its success callback. MyServicePlanContact extends both
 * interfaces, so its screen inherits them.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.welbetix.public_library.mvp.data.bean.StoreModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 领取套餐时门店列表(共用)
 */

public interface MyServicePlanWindowContact {

    interface view extends BaseView {
        //门店列表
        void getActivityStoreListSuccess(List<StoreModel> activityStoreModel);
    }

    /**
     * page and pageSize are ints, and no failure callback is declared.
     */
    interface presenter extends BasePresenter {

        //门店套餐领取时查询门店
        void getActivityStoreList(int page, int pageSize);


    }

}
