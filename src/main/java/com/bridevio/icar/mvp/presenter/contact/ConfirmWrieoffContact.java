/*
 * Declares a write-off confirmation request that takes a store id and a service-plan string and is
 * answered with a ConfirmWriteoffModel.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ConfirmWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ConfirmWrieoffContact {
    interface view extends BaseView{
        void  confirmWriteoffSuccess(ConfirmWriteoffModel confirmWriteoffModel);
    }

    interface presenter extends BasePresenter {
        void confirmWriteoff(String sstoreId, String servicePlanList);

        /**
         * Returns a String directly instead of through the view, and that String has the type
         * confirmWriteoff takes as servicePlanList.
         */
        String  getServicePlanList(List<SelectWriteoffFirstModel> itemSelectWriteoffModel);
    }
}
