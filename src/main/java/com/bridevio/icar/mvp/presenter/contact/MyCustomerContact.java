package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CustomerTypeModel;
import com.bridevio.icar.mvp.data.bean.MyCustomerModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

/**
 * 我的客户
 *
 */
public interface MyCustomerContact {

    interface view extends BaseView {

        //分销商查询客户条件的数据接口
        void distributionGetCustomerTypeSuccess(CustomerTypeModel customerTypeModel);

        /**
         * Failure callback with no argument, declared only for the customer type request.
         */
        void distributionGetCustomerTypeFail();

        void distributionGetClientListSuccess(MyCustomerModel data);
  /**
   * Takes MyCustomerModel.MyAchievements, a different type from the MyTeamModel.MyAchievements
   * used by the similarly named team and invite callbacks.
   */
  void distributionGetPerformanceSuccess(MyCustomerModel.MyAchievements model);

      }

    /**
     * The client list pages with int page and numberPerPage. Its customers_type, sort_rule, sort_type
     * and sstore_id are Strings.
     */
    interface presenter extends BasePresenter {
        //客户筛选项
        void distributionGetCustomerTypePresenter();


        //客户列表
        void distributionGetClientListPresenter(String customers_type, String sort_rule, String sort_type,
                                                String sstore_id, int page, int numberPerPage);

        /**
         * queryType comes before sstore_id, and both are Strings.
         */
        void distributionGetPerformancePresenter(String queryType,String sstore_id);
    }

}
