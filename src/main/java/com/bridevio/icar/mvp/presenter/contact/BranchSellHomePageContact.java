/*
 * Contract for a home page that loads a balance overview and user info through two argument-free
 * requests, each answered by a success callback carrying its model.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.BranchSellHomePageModel;
import com.welbetix.public_library.mvp.data.bean.UserModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface BranchSellHomePageContact {
    interface view extends BaseView {
        void distributionGetBalanceOverviewSuccess(BranchSellHomePageModel data);

        void getUserInfoSuccess(UserModel data);

        /**
         * Carries no data, and no presenter method in this contract pairs with it.
         */
        void requestCancel();
    }


    interface presenter extends BasePresenter {

        void distributionGetBalanceOverviewPresenter();

        void getUserInfo();

    }
}
