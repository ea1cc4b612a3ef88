/*
 * Declares the view and presenter for a screen that loads a page of stores, the recommenders of
 * one store and a join request. Each result comes back to the view through its own callback.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.InviterModel;
import com.bridevio.icar.mvp.data.bean.RecommendStoresModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//推荐门店
public interface RecommendStoresContact {
    interface view extends BaseView {
        void getRecommendStoreListSuccess(List<RecommendStoresModel> list);
        /**
         * Only the store list has a failure callback; the recommender and join calls report
         * success alone.
         */
        void getRecommendStoreListFail();
        void getRecommenderListSuccess(List<InviterModel> list);
        void applyJoinStoreSuccess();
    }

    interface presenter extends BasePresenter {
        void getRecommendStoreList(int page);
        void getRecommenderList(String sstoreId);
        void applyJoinStore(String sstoreId, String name, String inviteId, String remark);
    }
}
