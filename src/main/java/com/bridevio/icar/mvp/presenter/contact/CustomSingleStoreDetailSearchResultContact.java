package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.StoreGoodsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface CustomSingleStoreDetailSearchResultContact {
    interface view extends BaseView{
        void getSstorePopularizeGoodsListSuccess(List<StoreGoodsModel> storeGoodsModels);
        void getSstorePopularizeGoodsListfail();
    }

    interface presenter extends BasePresenter {
        /**
         * Paging is passed explicitly as page and pageSize, and filters travel as one String,
         * screenJson.
         */
        void getSstorePopularizeGoodsList(String storeId,String cateId,String cityId,String screenJson,int page,int pageSize);
    }
}
