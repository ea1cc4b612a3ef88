/*
 * Declares one performance request, keyed by a String type, and its success callback, which gets a
 * MyTeamModel.MyAchievements.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 邀请好友
 *
 */
public interface InviteFriendsContact {

    interface view extends BaseView {

        /**
         * There is no failure counterpart; only a successful result reaches the view.
         */
        void distributionGetPerformanceSuccess(MyTeamModel.MyAchievements model);
      }

    interface presenter extends BasePresenter {

        /**
         * Takes only type, unlike the two-argument MyTeamContact version.
         */
        void distributionGetPerformancePresenter(String type);
    }

}
