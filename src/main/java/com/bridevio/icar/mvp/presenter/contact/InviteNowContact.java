/*
 * Pairs one request for invitation content, which takes no arguments, with a success callback that
 * gets a PosterStyleModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.PosterStyleModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 立即邀请
 */
public interface InviteNowContact {

    interface view extends BaseView {

        //立即邀请
        void distributionPromoteGetInvitationContentSuccess(PosterStyleModel posterStyleModel);
    }

    /**
     * There is no failure callback for this request.
     */
    interface presenter extends BasePresenter {
        //立即邀请
        void distributionPromoteGetInvitationContentPresenter();
    }

}
