/*
 * Declares a paged distribution-store list request answered with StoreDistributionListModel items.
 * DistributionMallContact extends both interfaces, so anything implementing it must also serve
 * this request.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ExtensionStoreContact {
    interface view extends BaseView{
        void getDistributionStoreListSuccess(List<StoreDistributionListModel> storeDistributionListModels);
    }

    interface presenter extends BasePresenter {
        /**
         * Takes sort_type and keyword plus page and pagesize, all as strings.
         */
        void getDistributionStoreList(String sort_type, String keyword, String page, String pagesize);
    }
}
