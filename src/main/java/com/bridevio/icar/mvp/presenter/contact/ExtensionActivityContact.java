/*
 * Declares the promotion-activity contract. The presenter loads a car list, store activities,
 * promoted activities and browsing history, and the view gets a list back for each. Only
 * activityList has a fail callback, and it receives the ResponseModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ExtensionActivityModel;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;
import com.example.mvplibrary.mvpbase.model.ResponseModel;

import java.util.List;

public interface ExtensionActivityContact {
    interface view extends BaseView{
        void userCarListSuccess(List<ICarArchivesModel> iCarArchivesModelList);
        void activityListSuccess(List<ExtensionActivityModel> extensionActivityModels);
        void activityListFail(ResponseModel responseModel);
        void getPromoteActivityListSuccess(List<ExtensionActivityModel> extensionActivityModels);
        void getBrowsingActivityHistorySuccess(List<ExtensionActivityModel> extensionActivityModels);
    }

    interface presenter extends BasePresenter {
        /**
         * userCarList takes an int flag; every other argument in this contract is a String.
         */
        void userCarList(int is_search_vehicle,String is_last_choose_top);

        void activityList(String sstore_id,String vehicle_id,String page);

        /**
         * The promoted list and the browsing history take the same single page argument and return
         * the same ExtensionActivityModel list type.
         */
        void getPromoteActivityList(String page);

        void getBrowsingActivityHistory(String page);
    }
}
