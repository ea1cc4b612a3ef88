package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ExtensionGoodsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ExtensionGoodsListContact {
    interface view extends BaseView{
        void  distributedGoodsListSuccess(List<ExtensionGoodsModel> extensionGoodsModels);
    }

    interface presenter extends BasePresenter {
        /**
         * The where, screen, order and limit parts are passed as separate strings, so the caller
         * must form each one.
         */
        void distributedGoodsList(String s_cate_id, String user_id, String city_id, String where_sql, String screen_sql, String order_sql, String limit_sql);
    }
}
