package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.StoreDistributionListModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ExtensionStoreContact {
    interface view extends BaseView{
        void getDistributionStoreListSuccess(List<StoreDistributionListModel> storeDistributionListModels);
    }

    interface presenter extends BasePresenter {
        /**
         * Takes where_sql and limit_sql but, unlike the goods and service lists, no user_id,
         * screen_sql or order_sql.
         */
        void getDistributionStoreList(String s_cate_id, String city_id, String where_sql, String limit_sql);
    }
}
