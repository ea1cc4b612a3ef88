package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.StoreDistributionModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

//门店配送详情
public interface StoreDistributionMainContact {
    interface view extends BaseView {
        void getDistributedStoreDetailsSuccess(StoreDistributionModel storeDistributionModel);
        void getDistributedStoreDetailsFail();
    }

    interface presenter extends BasePresenter {
        /**
         * Keyed by store_id; the fail callback carries no reason, so the view cannot tell causes
         * apart.
         */
        void getDistributedStoreDetails(String store_id);
    }
}
