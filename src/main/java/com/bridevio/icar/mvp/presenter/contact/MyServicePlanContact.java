/*
 * Extends MyServicePlanWindowContact, so the service plan list screen also inherits the paged
 * store list. It adds a paged list of the user's plans and two write-off requests.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.MyServicePlanModel;

import java.util.List;

/**
 * 服务套餐列表
 *
 */
public interface MyServicePlanContact {

    /**
     * getUserServicePlanList here is a view callback that gets the plan list. It shares its name
     * with the presenter request that asks for it.
     */
    interface view extends MyServicePlanWindowContact.view {
        //门店套餐列表
        void getUserServicePlanList(List<MyServicePlanModel> myServicePlanModel);

        /**
         * Answers updateServicePlanWriteoff with a plain String result.
         */
        void updateServicePlanWriteoffSuccess(String servicePlanWriteoff);
        /**
         * Answers getServicePlanWriteoff with a String. Neither write-off request has a failure
         * callback.
         */
        void getServicePlanWriteoffSuccess(String servicePlanWriteoff);
    }

    /**
     * Paging uses int page and pageSize. getServicePlanWriteoff takes no argument, unlike
     * updateServicePlanWriteoff.
     */
    interface presenter extends MyServicePlanWindowContact.presenter {

        //门店套餐列表
        void getUserServicePlanList(String curStore_id, String sstore_id,
                                     int page, int pageSize);

        //套餐核销码生成
        void updateServicePlanWriteoff(String is_sstore_service);

        //套餐核销
        void getServicePlanWriteoff();


    }

}
