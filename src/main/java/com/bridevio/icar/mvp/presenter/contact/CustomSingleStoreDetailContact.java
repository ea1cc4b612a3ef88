package com.bridevio.icar.mvp.presenter.contact;

import com.bridevio.icar.mvp.data.bean.CustomSingleStoreDetailModel;
import com.bridevio.icar.mvp.data.bean.StoreFloorGoodsModel;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

public interface CustomSingleStoreDetailContact {
    interface view extends BaseView{
        void getCustomSingleStoreDetailSuccess(CustomSingleStoreDetailModel customSingleStoreDetailModel);
        void getCustomSingleStoreDetailFail();
        /**
         * Floor goods results carry a String isSpecallyActivity. Each request has its own fail callback,
         * so detail and goods failures stay separate.
         */
        void  getFloorGoodsListSuccess(StoreFloorGoodsModel storeFloorGoodsModel,String isSpecallyActivity);
        void  getFloorGoodsListFail();
    }

    interface presenter extends BasePresenter {
        void getCustomSingleStoreDetail(String sstoreId,String topicId);

        /**
         * page and pagesize are ints; the other arguments are strings.
         */
        void getFloorGoodsList(String topicId,String sstoreId,String is_specially_activity,int page,int pagesize,String topicType);
    }
}
