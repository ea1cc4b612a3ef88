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
         * Paging is passed explicitly as page and pageSize, and the search text travels as one
         * String, keywords.
         */
        void getSstorePopularizeGoodsList(String sstoreId,String topicId,String floorId,String keywords,int page,int pageSize);
    }
}
