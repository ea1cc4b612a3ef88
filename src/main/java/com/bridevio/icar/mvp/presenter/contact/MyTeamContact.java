package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.bridevio.icar.mvp.data.bean.TeamTypeModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 我的团队
 *
 */
public interface MyTeamContact {

    interface view extends BaseView {

        void distributionGetTeamTypeSuccess(TeamTypeModel teamTypeModel);
        /**
         * Only the team type request has a failure callback. The list and performance requests
         * report success only.
         */
        void distributionGetTeamTypeFail();
        void distributionGetSubDistributorListSuccess(MyTeamModel data);
        /**
         * Uses the same MyTeamModel.MyAchievements type as the InviteFriendsContact performance
         * callback.
         */
        void distributionGetPerformanceSuccess(MyTeamModel.MyAchievements model);

    }

    /**
     * The sub-distributor list pages with int page and numberPerPage. Its sort_rule, sort_type
     * and sstore_id are Strings.
     */
    interface presenter extends BasePresenter {
        //分销商查询下级分销商条件的数据接口
        void distributionGetTeamTypePresenter();

        //下级分销商列表
        void distributionGetSubDistributorListPresenter(String sort_rule,
                                                         String sort_type,
                                                         String sstore_id,
                                                         int page,
                                                         int numberPerPage);
        /**
         * Takes queryType before sstore_id, unlike the single-argument version in
         * InviteFriendsContact.
         */
        void distributionGetPerformancePresenter(String queryType,String sstore_id);



    }

}
