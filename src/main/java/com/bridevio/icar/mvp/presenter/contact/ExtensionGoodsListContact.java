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
         * All seven arguments are passed as separate strings, so the caller must form each one.
         */
        void distributedGoodsList(String keyword, String sort_type, String third_cate_id, String vehicle_id, String sstore_id, String distribution_store_type, String page);
    }
}
