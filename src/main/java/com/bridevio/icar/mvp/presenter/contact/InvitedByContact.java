/*
 * Declares two separate requests, each answered by its own success callback on the view. One
 * fetches inviter details by inviter_id; the other fetches a paged list of joined stores.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.InvitedByModel;
import com.bridevio.icar.mvp.data.bean.StoreInviterModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

/**
 * 邀请人信息
 */
public interface InvitedByContact {

    interface view extends BaseView {

        /**
         * Answers distributionPromoteGetInviterInfo with a single InvitedByModel.
         */
        void distributionPromoteGetInviterInfoSuccess(InvitedByModel invitedByModel);

        /**
         * Gets the StoreInviterModel entries for the int page passed to getJoinSstoreList.
         */
        void getJoinSstoreListSuccess(List<StoreInviterModel> storeInviterModels);

    }

    interface presenter extends BasePresenter {

        //邀请人信息
        void distributionPromoteGetInviterInfo(String inviter_id);

        //加入的门店
        void getJoinSstoreList(int page);
    }

}
