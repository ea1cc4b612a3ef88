/*
 * Declares how service plans are fetched by store, order and page, turned into MultiItemEntity
 * rows for a SelectWriteoffAdapter, and how clicks on those rows are handled.
 * getServicePlanListSuccess hands over a SelectWriteoffModel, the same type formatData takes.
 * formatData answers through formatDataSucces. The click calls answer through their own success
 * callbacks, and the view also declares two no-argument outcomes for clicks.
 */
package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.bridevio.icar.mvp.ui.adapter.SelectWriteoffAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

//选择卡劵核销
public interface SelectWriteoffContact {
    interface view extends BaseView {
        void getServicePlanListSuccess(SelectWriteoffModel selectWriteoffModel);
        void formatDataSucces(List<MultiItemEntity> multiItemEntityList);
        void itemChildClickSuccess(int position,SelectWriteoffFirstModel selectWriteoffFirstModel);
        void recordSelectItemSuccess(List<SelectWriteoffFirstModel> selectWriteoffFirstModels);
        /**
         * itemChildClickInsufficient and itemChildClickOutOfRange take no arguments, so the view
         * learns only which case happened, not the row position.
         */
        void itemChildClickInsufficient();
        void itemChildClickOutOfRange();
        void itemChildClickForInputCountSuccess(int position, SelectWriteoffSecondModel selectWriteoffSecondModel);
    }

    interface presenter extends BasePresenter {
        /**
         * The page is a string here, not an int.
         */
        void getServicePlanList(String sstore_id,String service_plan_order_id,String page);
        void formatData(SelectWriteoffModel selectWriteoffModel);
        /**
         * Receives the adapter itself, not only the position, plus the view's selectCount and its
         * list of chosen SelectWriteoffFirstModel items.
         */
        void itemChildClick(SelectWriteoffAdapter adapter, int position, int viewType, int selectCount, List<SelectWriteoffFirstModel> selectWriteoffFirstModels);
        /**
         * Takes the selection list, a listPosition and one model; the resulting list comes back
         * through recordSelectItemSuccess.
         */
        void recordSelectItem(List<SelectWriteoffFirstModel> selectWriteoffFirstModels,int listPosition,SelectWriteoffFirstModel selectWriteoffFirstModel);
        void itemChildClickForInputCount(SelectWriteoffAdapter adapter, int position);
    }


}
