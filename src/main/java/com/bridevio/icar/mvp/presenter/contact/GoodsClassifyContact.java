package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface GoodsClassifyContact {
    interface view extends BaseView{
        void getAllGoodsCateListSuccess(List<ClassifyModel> categories);
        void fcappStoreGoodsCateListabnormal();
        void  fcappStoreGoodsCateListSuccess(List<ClassifyModel> categories);
    }

    interface presenter extends BasePresenter {
        /**
         * The all-categories call takes no arguments. The store call needs wechat_sstore_id and
         * vehicle_id and has its own abnormal callback.
         */
        void getAllGoodsCateList();
        void fcappStoreGoodsCateList(String wechat_sstore_id, String vehicle_id);
    }
}
